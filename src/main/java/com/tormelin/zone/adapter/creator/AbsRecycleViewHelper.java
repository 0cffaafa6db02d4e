package com.tormelin.zone.adapter.creator;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.analytics.Exposable;

/**
 * Exposure, refresh and set-up of lists: RecyclerView, ViewPager2 (through its inner
 * RecyclerView), ViewPager, ListView and plain view groups.
 */
public class AbsRecycleViewHelper {

    /**
     * When set, DtoFrameView holds its data back until it is shown.
     */
    public static boolean deferBindUntilShown = false;

    /**
     * The RecyclerView that shows the items of view: itself, or the one inside a ViewPager2.
     */
    public static RecyclerView getRecyclerView(View view) {
        if (view instanceof RecyclerView)
            return (RecyclerView) view;

        if (view instanceof ViewPager2 && ((ViewPager2) view).getChildAt(0) instanceof RecyclerView)
            return (RecyclerView) ((ViewPager2) view).getChildAt(0);

        return null;
    }

    public static void exposeVisibleItems(View view) {
        exposeVisibleItems(view, false);
    }

    /**
     * Calls expose on every shown item whose holder (or view, or view tag) is Exposable. Plain
     * view groups are searched through; with deep set, so are the items of a list.
     */
    public static void exposeVisibleItems(View view, boolean deep) {
        if (view == null || view.getVisibility() != View.VISIBLE)
            return;

        RecyclerView recyclerView = getRecyclerView(view);
        ViewGroup group = recyclerView != null ? recyclerView : view instanceof ViewGroup ? (ViewGroup) view : null;
        if (group == null)
            return;

        boolean list = recyclerView != null || view instanceof AbsListView || view instanceof ViewPager;
        Rect rect = new Rect();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || !child.getLocalVisibleRect(rect))
                continue;

            Object holder = recyclerView != null ? recyclerView.getChildViewHolder(child) : child.getTag();
            if (holder instanceof Exposable) {
                ((Exposable) holder).expose();
            } else if (child instanceof Exposable) {
                ((Exposable) child).expose();
            }

            if (!list || deep) {
                exposeVisibleItems(child, deep);
            }
        }
    }

    public static void refreshVisibleItems(View view) {
        refreshVisibleItems(view, false);
    }

    /**
     * Rebinds the items of a list, for example after a day/night switch. With deep set, lists
     * inside the shown items are rebound too.
     */
    public static void refreshVisibleItems(View view, boolean deep) {
        if (view == null)
            return;

        RecyclerView recyclerView = getRecyclerView(view);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        } else if (view instanceof AbsListView) {
            ListAdapter adapter = ((AbsListView) view).getAdapter();
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            ((ViewPager) view).getAdapter().notifyDataSetChanged();
        }

        if (deep && view instanceof ViewGroup) {
            ViewGroup group = recyclerView != null ? recyclerView : (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshNested(group.getChildAt(i));
            }
        }
    }

    private static void refreshNested(View view) {
        if (getRecyclerView(view) != null || view instanceof AbsListView || view instanceof ViewPager) {
            refreshVisibleItems(view, true);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refreshNested(group.getChildAt(i));
            }
        }
    }

    public static void releaseRecyclerView(View view) {
        releaseRecyclerView(view, false);
    }

    /**
     * Brings a list or pager back to its first item, so that a reused holder starts from the
     * top. With deep set, lists inside the shown items are reset too.
     */
    public static void releaseRecyclerView(View view, boolean deep) {
        if (view == null)
            return;

        if (view instanceof ViewPager2) {
            ((ViewPager2) view).setCurrentItem(0, false);
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(0, false);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(0);
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(0);
        }

        if (deep && view instanceof ViewGroup) {
            RecyclerView recyclerView = getRecyclerView(view);
            ViewGroup group = recyclerView != null ? recyclerView : (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseNested(group.getChildAt(i));
            }
        }
    }

    private static void releaseNested(View view) {
        if (getRecyclerView(view) != null || view instanceof AbsListView || view instanceof ViewPager) {
            releaseRecyclerView(view, true);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseNested(group.getChildAt(i));
            }
        }
    }

    /**
     * How many detached holders of viewType the list keeps for reuse.
     */
    public static void setMaxRecycledViews(View view, int viewType, int max) {
        RecyclerView recyclerView = getRecyclerView(view);
        if (recyclerView == null)
            return;

        recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, max);
    }

    public static void setItemAnimator(View view, RecyclerView.ItemAnimator animator) {
        RecyclerView recyclerView = getRecyclerView(view);
        if (recyclerView == null)
            return;

        recyclerView.setItemAnimator(animator);
    }

    /**
     * Default set-up of a list or pager: no over-scroll glow.
     */
    public static void setupRecyclerView(View view) {
        RecyclerView recyclerView = getRecyclerView(view);
        if (recyclerView == null)
            return;

        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
