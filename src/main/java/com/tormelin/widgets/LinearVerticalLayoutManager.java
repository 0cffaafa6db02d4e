/*
 * A vertical LinearLayoutManager whose default child params fill the parent's width, keeping the
 * height the superclass chose, and whose layout pass catches any exception, logging and reporting
 * it instead of rethrowing.
 */
package com.tormelin.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;

public class LinearVerticalLayoutManager extends LinearLayoutManager
{
    public LinearVerticalLayoutManager(Context context)
    {
        super(context, RecyclerView.VERTICAL, false);
    }

    public LinearVerticalLayoutManager(Context context, boolean reverseLayout)
    {
        super(context, RecyclerView.VERTICAL, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
        // Only the width is forced; the height from super.generateDefaultLayoutParams is left as
        // is.
        lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
        return lp;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        try
        {
            // A failure here ends the pass without reaching the caller.
            super.onLayoutChildren(recycler, state);
        }
        catch (Exception e)
        {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }
}
