package changdu.android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link ViewPager} with a damped edge and page changes that scroll over a given time.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * With damping the pager's edge gives way (the platform's over-scroll effect); without it the
     * edge stops hard.
     */
    public void setDampingSupport(boolean support) {
        setOverScrollMode(support ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /**
     * Moves to item, scrolling smoothly when duration is positive; androidx's pager picks the
     * scroll speed itself.
     */
    public void setCurrentItem(int item, int duration) {
        setCurrentItem(item, duration > 0);
    }
}
