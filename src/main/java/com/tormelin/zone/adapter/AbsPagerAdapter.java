/*
 * Splits a flat item list into pages of pageSize items for a ViewPager. It can repeat the pages
 * LOOP_SIZE times so paging seems endless. instantiateItem takes a view from recycledViews or asks
 * the subclass for a new one. It then applies the PageTransformer offset if the subclass is one,
 * binds the page's items and makes itself the click listener. destroyItem puts views back in the
 * pool, and getItemPosition's POSITION_NONE makes each notifyDataSetChanged rebuild every page
 * through that pool.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.changdulib.LogManager;
import com.tormelin.frame.R;
import com.tormelin.frame.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

public abstract class AbsPagerAdapter<D> extends PagerAdapter implements View.OnClickListener {

    /**
     * Multiplier for getCount when looping: with 3 pages the pager sees 29997 positions.
     */
    public static final int LOOP_SIZE = 9999;

    public boolean recycleDisabled = false;
    /**
     * Last position passed to setPrimaryItem; it stays -1 until the pager reports one, and
     * instantiateItem then uses offset 0.
     */
    public int primaryPosition = -1;
    public List<D> items = new ArrayList<>();
    public int pageSize = 1;
    public Queue<View> recycledViews = new ArrayDeque<View>();
    public boolean looping = false;
    /**
     * Reused buffer that getPageItems clears on each call, so its contents belong only to the
     * latest call.
     */
    public List<D> currentPageItems = new ArrayList<D>();
    public OnItemClickListener<D> itemClickListener;

    public AbsPagerAdapter() {
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<D> getPageItems(int position) {

        if (looping) {
            // Maps a looped pager position back to a real page: with 3 pages, position 29996 gives
            // page 2.
            position = position % getPageCount();
        }

        currentPageItems.clear();
        int size = items.size();
        // Pages are contiguous slices. With 7 items and pageSize 3, page 2 spans indices 6 to 8,
        // but only index 6 exists, so the last page holds one item.
        int startIndex = position * pageSize;
        int endIndex = (position + 1) * pageSize;
        for (int i = startIndex; i < endIndex; i++) {
            if (i < size) {
                currentPageItems.add(items.get(i));
            }
        }
        return currentPageItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        View itemView = (View) view;
        container.removeView(itemView);
        if (recycleDisabled == false)
            recycledViews.add(itemView);
    }

    public int getPageCount() {
        int size = items.size();
        // Ceiling division: 7 items with pageSize 3 give (7 + 2) / 3 = 3 pages, and an empty list
        // gives 0.
        return (size + pageSize - 1) / pageSize;
    }

    public boolean isPrimaryPosition(int position){
        return (position == primaryPosition);
    }

    public boolean isLooping(){
        return looping;
    }

    @Override
    public int getCount() {
        int pageCount = getPageCount();
        if (looping) {
            pageCount = pageCount * LOOP_SIZE;
        }
        return pageCount;
    }

    public void setItems(List<D> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void setItemsArray(D[] items) {
        this.setItems(Arrays.asList(items));
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (!recycleDisabled)
            view = recycledViews.poll();
        if (view == null) {
            view = createPageView(container.getContext());
        }
        // The offset is the distance from the primary page, so a page two positions past it gets
        // 2. A failing transform is only logged.
        if (this instanceof ViewPager.PageTransformer) {
            try {
                ((ViewPager.PageTransformer) (this))
                        .transformPage(
                                view,
                                primaryPosition == -1 ? 0
                                        : (position - primaryPosition)
                        );
            } catch (Throwable e) {
                LogManager.logError(e);
            }
        }
        // Reads through the shared buffer, which is why the click tag below stores a copy rather
        // than the list itself.
        List<D> items = this.getPageItems(position);
        try {
            bindPageView(view, items, position);
        } catch (Exception ex) {
            LogManager.logError(ex);
        }
        // The listener and tag are set only when itemClickListener exists; a pooled view keeps
        // whatever listener and tag it had before.
        if (itemClickListener != null) {
            view.setOnClickListener(this);
            view.setTag(R.id.style_click_wrap_data, new ArrayList<D>(items));
        }
        container.addView(view);
        return view;
    }

    public void setRecycleDisabled(boolean recycleDisabled) {
        this.recycleDisabled = recycleDisabled;
    }

    public void setPageSize(int pageSize) {
        // Non-positive sizes are forced to 1, which keeps the division in getPageCount valid.
        if (pageSize <= 0) {
            pageSize = 1;
        }

        // Pooled views are dropped only when the size actually changes, so views bound under the
        // old size are not reused.
        if (this.pageSize != pageSize) {
            recycledViews.clear();
        }
        this.pageSize = pageSize;
    }


    public abstract View createPageView(Context context);

    public abstract void bindPageView(View view, List<D> items, int position);

    @Override
    public int getItemPosition(Object object) {
        // Because every page counts as gone, notifyDataSetChanged from setItems or setLooping
        // destroys and rebuilds all pages.
        return POSITION_NONE;
    }

    @Deprecated
    public void setItemClickListener(OnItemClickListener<D> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public void setLooping(boolean looping) {
        this.looping = looping;
        notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each exit path reports the click to the Sensors tracker. The listener runs only when
        // Utils.isClickAllowed accepts this view's hash code with 1000 and the view carries a
        // non-empty page copy, and it receives the first item of that copy.
        boolean clickAllowed = Utils.isClickAllowed(v.hashCode(), 1000);
        if (!clickAllowed) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        List<D> items = (List<D>) v.getTag(R.id.style_click_wrap_data);
        if (items == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (items.size() == 0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, items.get(0));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        this.primaryPosition = position;
    }

    public interface OnItemClickListener<D> {
        void onItemClick(View view, D item);
    }
}
