package changdu.android.support.v4.view;

/**
 * Adapter of {@link ViewPager}; androidx's PagerAdapter does the work.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
