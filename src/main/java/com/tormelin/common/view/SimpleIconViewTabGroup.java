/*
 * Fills AbstractTabGroup's tab-view hooks with IconView. Each tab is created as an IconView with a
 * square icon and bound to the tab's labelResId as its icon, and its label color, text size and
 * gravity are passed through the matching IconView setters.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.zone.style.view.IconView;

public class SimpleIconViewTabGroup extends AbstractTabGroup<IconView>
{

	public int iconSize = 0;
	
	@Override
	public IconView createTabView()
	{
		IconView v = new IconView(getContext());
		// The size is resolved once, as 18 dp in pixels, when the first tab is created, and reused
		// for later tabs; a value set beforehand is kept.
		if (iconSize== 0)
		{
			iconSize = Utils.dpToPxFromContext(getContext(), 18);
		}
		v.setIconShape(iconSize, iconSize);
		return v;
	}

	@Override
	public void bindTab(IconView tabView, Tab tab, int position)
	{
		tabView.setIcon(tab.labelResId);
	}
	
	@Override
	public void applyTabTitleColors(IconView tabView, ColorStateList color)
	{
		tabView.setLabelColor(color);
	}

	@Override
	public void setTabTextSize(IconView tabView, int size)
	{
		tabView.setLabelTextSize(size);
	}

	@Override
	public void setTabGravity(IconView tabView, int gravity)
	{
		tabView.setGravity(gravity);
	}
	
	public SimpleIconViewTabGroup(Context context)
	{
		this(context, null);
	}
	
	public SimpleIconViewTabGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
