/*
 * Fills AbstractTabGroup's tab-view hooks with plain TextViews: each tab shows its labelResId as
 * text and takes the color list, size and gravity that the base class passes in.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class SimpleTabGroup extends AbstractTabGroup<TextView>
{
	@Override
	public TextView createTabView()
	{
		TextView tv = new TextView(getContext());
		return tv;
	}

	@Override
	public void bindTab(TextView tabView, Tab tab, int position)
	{
		tabView.setText(tab.labelResId);
	}
	
	@Override
	public void applyTabTitleColors(TextView tabView, ColorStateList color)
	{
		tabView.setTextColor(color);
	}
	
	@Override
	public void setTabTextSize(TextView tabView, int size)
	{
		// The single-argument setTextSize treats the value as sp.
		tabView.setTextSize(size);
	}

	@Override
	public void setTabGravity(TextView tabView, int gravity)
	{
		tabView.setGravity(gravity);
	}
	
	
	public SimpleTabGroup(Context context)
	{
		this(context, null);
	}

	public SimpleTabGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
