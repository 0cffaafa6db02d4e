/*
 * Shows the reader's coin and gift balances and a refresh icon whose taps go to an optional
 * listener. The listener can be passed to the constructor or set later through setRefreshListener.
 * When none is set, a refresh tap does nothing beyond the analytics call. It binds a plain
 * BalanceData pair of integers rather than a server model.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.ActivityResourceFactory;
import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfTableLayout;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.ColorStateListFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChapterPayBalanceViewHolder extends PayInfoViewHolder<ChapterPayBalanceViewHolder.BalanceData> implements View.OnClickListener
{
	/**
	 * May stay null; onClick checks for null before calling refresh.
	 */
	public BookShelfTableLayout.RefreshListener refreshListener;
	public TextView coinsText;
	public TextView giftsText;
	public ImageView refreshImage;
	
	public ChapterPayBalanceViewHolder(ViewStub viewStub)
	{
		this(viewStub,null);
	}
	
	public ChapterPayBalanceViewHolder(ViewStub viewStub, BookShelfTableLayout.RefreshListener listener)
	{
		super(viewStub);
		refreshListener = listener;
	}
	
	public void setRefreshListener(BookShelfTableLayout.RefreshListener listener)
	{
		refreshListener = listener;
	}
	
	@Override
	public void bindData(View view, BalanceData data) 
	{
		// Counts are shown as bare numbers with no grouping, so 1200 coins appears as "1200".
		coinsText.setText(String.valueOf(data.coins));
		giftsText.setText(String.valueOf(data.gifts));
	}
	
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) 
	{
		// The throttle here is keyed on the view id rather than its hash code, with a 1000 ms
		// window; trackViewOnClick still runs for every tap.
		if(Utils.isClickAllowed(v.getId(),1000))
		{
			if(v.getId() == R.id.refresh)
			{
				if(refreshListener != null)
					refreshListener.refresh();
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	public void initView(View view) {
		Context context = view.getContext();
		coinsText = (TextView) findView(R.id.coins);
		giftsText = (TextView) findView(R.id.gifts);
		refreshImage = (ImageView) findView(R.id.refresh);
		// Only the refresh icon gets a listener, so the id check in onClick matches just this
		// view.
		refreshImage.setOnClickListener(this);
		applyDayMode();
	}
	
	@Override
	public void onThemeChanged() {
		ViewModeWorker.applyViewMode(contentView,isDayMode());

		// The icon is tinted with the reading text color for the current color mode at 60% alpha,
		// so it follows the page theme instead of a fixed color.
		int tintColor = SettingContent.getInstance().getTextColor(getColorMode());
		refreshImage.setImageDrawable(ActivityResourceFactory.getTintedDrawable(refreshImage,
				ColorStateListFactory.applyAlpha(tintColor,0.6f),R.drawable.icon_refresh_pay_2));
	}
	
	/**
	 * Holds the two balance values for bindData; both are 0 unless assigned.
	 */
	public static class BalanceData
	{
		public int coins;
		public int gifts;
	}
}
