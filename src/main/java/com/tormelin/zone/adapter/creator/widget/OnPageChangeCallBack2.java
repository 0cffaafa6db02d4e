package com.tormelin.zone.adapter.creator.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 callback whose onPageChanged runs once the pager has come to rest on a page other
 * than the one last reported.
 */
public abstract class OnPageChangeCallBack2 extends ViewPager2.OnPageChangeCallback {

    public int selectedPosition = -1;
    public int reportedPosition = -1;

    public abstract void onPageChanged(int position);

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager2.SCROLL_STATE_IDLE && selectedPosition != -1 && selectedPosition != reportedPosition) {
            reportedPosition = selectedPosition;
            onPageChanged(selectedPosition);
        }
    }

    /**
     * Sizes the pager to the height of the page at position, and tells listener the new height in
     * dp when it changed.
     */
    public static void notifyPageHeight(ViewPager2 pager, int position, OnViewPage2HeightChangedListener listener) {
        if (pager == null || !(pager.getChildAt(0) instanceof RecyclerView))
            return;

        RecyclerView.ViewHolder holder = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        if (holder == null)
            return;

        View page = holder.itemView;
        page.measure(View.MeasureSpec.makeMeasureSpec(pager.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = page.getMeasuredHeight();
        ViewGroup.LayoutParams params = pager.getLayoutParams();
        if (params == null || height <= 0 || params.height == height)
            return;

        params.height = height;
        pager.setLayoutParams(params);
        if (listener != null) {
            listener.onHeightChanged(height / pager.getResources().getDisplayMetrics().density);
        }
    }

    public interface OnViewPage2HeightChangedListener {
        void onHeightChanged(float heightDp);
    }
}
