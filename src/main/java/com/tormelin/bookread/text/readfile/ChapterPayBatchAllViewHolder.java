/*
 * Shows one purchase button for a style-6 half-screen model, with title, price, unlock text and an
 * optional struck-through original price and discount. matches checks every field that bindData
 * and onClick later read without checks. The pink gradient background is rebuilt for day or night
 * in onThemeChanged. A tap anywhere on the view sends the button's link and href as a half-screen
 * action.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChapterPayBatchAllViewHolder extends PayInfoViewHolder<ProtocolData.HalfScreenModel> implements View.OnClickListener
{
	public TextView titleText;
	public TextView coinText;
	public TextView chapterText;
	public TextView originText;
	public TextView discountText;
	
	public ChapterPayBatchAllViewHolder(ViewStub viewStub) 
	{
		super(viewStub);
	}

	@Override
	public boolean matches(ProtocolData.HalfScreenModel data) 
	{
		// Requires style 6 and a non-empty button title; bindData and onClick read
		// data.data.halfScreenBtn directly, so models failing this must not reach them.
		return (data != null) && (data.style==6) && (data.data != null) && 
				(data.data.halfScreenBtn != null) && !StringUtil.isEmpty(data.data.halfScreenBtn.title);
	}

	@Override
	public void expose()
	{
		
	}
	
	@Override
	public void initView(View itemView)
	{
		Context context = itemView.getContext();
		
		titleText = (TextView) itemView.findViewById(R.id.title);
		coinText = (TextView) itemView.findViewById(R.id.coin);
		chapterText = (TextView) itemView.findViewById(R.id.chapter);
		originText = (TextView) itemView.findViewById(R.id.origin);
		discountText = (TextView) itemView.findViewById(R.id.discount);
		
		// The original price is drawn struck through so it reads as the amount before the discount
		// shown beside it.
		originText.getPaint().setStrikeThruText(true);

		itemView.setOnClickListener(this);
		applyDayMode();
	}

	@Override
	public void onThemeChanged() 
	{
		applyBackground();
	}
	
	@Override
	public void bindData(View view, ProtocolData.HalfScreenModel data) 
	{
		ProtocolData.HalfScreenBtnStyle halfScreenBtn = data.data.halfScreenBtn;
		
		titleText.setText(halfScreenBtn.title);
		coinText.setText(halfScreenBtn.price);
		chapterText.setText(halfScreenBtn.unLockStr);
		
		boolean originPriceEmpty = StringUtil.isEmpty(halfScreenBtn.originalPrice);
		// Empty original-price or discount strings hide their labels with GONE, so the layout
		// closes up instead of leaving a blank slot; text is only set when the label is shown.
		originText.setVisibility(originPriceEmpty ? View.GONE : View.VISIBLE);
		if (!originPriceEmpty) {
			originText.setText(halfScreenBtn.originalPrice);
		}

		boolean discountEmpty = StringUtil.isEmpty(halfScreenBtn.discount);
		discountText.setVisibility(discountEmpty ? View.GONE : View.VISIBLE);
		if (!discountEmpty) {
			discountText.setText(halfScreenBtn.discount);
		}
	}
	
	@SensorsDataInstrumented
	@Override
	public void onClick(View v) 
	{	
		// Throttled on the view's hash code with a 1000 ms window; the auto-track call after the
		// block runs for every tap, allowed or not.
		if(com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000))
		{
			HalfScreenAction action = new HalfScreenAction();
			
			action.style = data.style;
			action.link = data.data.halfScreenBtn.link;
			action.href = data.data.halfScreenBtn.href;
			
			HalfScreenActionHelper.dispatchPrimaryAction(v.getContext(),action);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}
	
	private void applyBackground()
	{
		// Skips all work when isInflated reports false, so the gradient is only ever set on an
		// inflated contentView.
		if (!isInflated())
			return;
		
		Context context = contentView.getContext();
		// Day mode is read straight from SettingContent, and the matching view mode is applied
		// before the background is replaced.
		boolean dayMode = SettingContent.getInstance().isDayMode();
		ViewModeWorker.applyViewMode(contentView,dayMode);
		
		int[] colors;
		// Day mode gets one pair of pink stops and night mode a darker pair, blended top-left to
		// bottom-right with a 33 dp value passed to the factory.
		if(dayMode)
			colors = new int[]{Color.parseColor("#fc7db6"), Color.parseColor("#fc4c9d")};
		else
			colors = new int[]{Color.parseColor("#c75186"), Color.parseColor("#c7397a")};
		
		GradientDrawable bg = GradientDrawableFactory.create(context, colors, GradientDrawable.Orientation.TL_BR, 0, 0, Utils.dpToPxCtx(33));
		contentView.setBackground(bg);
	}
}
