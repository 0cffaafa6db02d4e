// Stand-in for CardStackView (com.yuyakaido.android.cardstackview), which no registry serves:
// stacks the adapter's items in place, the top card first, each card below scaled by the scale
// interval; the top card leaves by a drag past the swipe threshold or by CardStackView.swipe().
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private int visibleCount = 3;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private boolean dragging;
    private boolean swiping;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    /** Only StackFrom.None exists here: the cards stack in place. */
    public void setStackFrom(StackFrom stackFrom) {
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    /** With StackFrom.None the cards are not offset, so the interval has no effect. */
    public void setTranslationInterval(float translationInterval) {
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /** The cards have no overlays for an interpolator to fade. */
    public void setOverlayInterpolator(Interpolator interpolator) {
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = Math.min(topPosition + visibleCount, state.getItemCount()) - 1; i >= topPosition; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            int left = getPaddingLeft() + (width - w) / 2;
            int top = getPaddingTop() + (height - h) / 2;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            float scale = (float) Math.pow(scaleInterval, i - topPosition);
            view.setScaleX(scale);
            view.setScaleY(scale);
            if (i != topPosition || !dragging && !swiping) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setRotation(0);
            }
        }
        if (topPosition < state.getItemCount() && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(findViewByPosition(topPosition), topPosition);
        }
    }

    boolean canDrag() {
        return swipeableMethod == SwipeableMethod.AutomaticAndManual && !swiping && topPosition < getItemCount();
    }

    void drag(float dx, float dy) {
        View view = findViewByPosition(topPosition);
        if (view == null || getWidth() == 0) {
            return;
        }
        dragging = true;
        float x = canScrollHorizontal ? dx : 0;
        view.setTranslationX(x);
        view.setTranslationY(canScrollVertical ? dy : 0);
        view.setRotation(maxDegree * x / getWidth());
        listener.onCardDragging(x < 0 ? Direction.Left : Direction.Right, Math.min(1f, Math.abs(x) / getWidth()));
    }

    void release() {
        View view = findViewByPosition(topPosition);
        if (!dragging || view == null) {
            return;
        }
        dragging = false;
        float x = view.getTranslationX();
        Direction direction = x < 0 ? Direction.Left : Direction.Right;
        if (Math.abs(x) / getWidth() >= swipeThreshold && directions.contains(direction)) {
            swipeOut(view, direction, Duration.Normal.duration, swipeAnimationSetting.interpolator);
        } else {
            view.animate().translationX(0).translationY(0).rotation(0).setDuration(Duration.Normal.duration).start();
            listener.onCardCanceled();
        }
    }

    void swipe() {
        View view = findViewByPosition(topPosition);
        if (canDrag() && view != null) {
            SwipeAnimationSetting setting = swipeAnimationSetting;
            swipeOut(view, setting.direction, setting.duration, setting.interpolator);
        }
    }

    private void swipeOut(View view, Direction direction, int duration, Interpolator interpolator) {
        swiping = true;
        float sign = direction == Direction.Left ? -1 : 1;
        view.animate().translationX(sign * getWidth() * 1.5f).rotation(sign * maxDegree)
                .setDuration(duration).setInterpolator(interpolator).withEndAction(() -> {
                    swiping = false;
                    int position = topPosition++;
                    listener.onCardSwiped(direction);
                    listener.onCardDisappeared(view, position);
                    requestLayout();
                }).start();
    }
}
