package changdu.android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of this library; androidx's ViewPager does the work.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public interface OnPageChangeListener extends androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    }

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
