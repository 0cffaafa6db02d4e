/*
 * A horizontal LinearLayoutManager whose default child layout params wrap content in both
 * directions, and whose layout pass catches any exception, logging it with LogManager and
 * reporting it through AnalyticsSa instead of letting it propagate.
 */
package com.tormelin.widgets;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.analytics.AnalyticsSa;
import com.tormelin.changdulib.LogManager;

public class LinearHorizontalLayoutManager extends LinearLayoutManager
{
    public LinearHorizontalLayoutManager(Context context)
    {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    public LinearHorizontalLayoutManager(Context context, boolean reverseLayout)
    {
        super(context, RecyclerView.HORIZONTAL, reverseLayout);
    }

    /**
     * Takes the orientation from the caller, so this one can lay out vertically; the wrap-content
     * defaults below still apply.
     */
    public LinearHorizontalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        RecyclerView.LayoutParams lp = super.generateDefaultLayoutParams();
        lp.width = RecyclerView.LayoutParams.WRAP_CONTENT;
        lp.height = RecyclerView.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        try
        {
            // An exception ends this layout pass here and is not rethrown.
            super.onLayoutChildren(recycler, state);
        }
        catch (Exception e)
        {
            LogManager.logError(e);
            AnalyticsSa.reportException(e);
        }
    }
}
