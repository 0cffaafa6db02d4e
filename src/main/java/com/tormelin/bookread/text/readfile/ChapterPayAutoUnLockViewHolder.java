/*
 * Renders the pay panel's auto-unlock toggle. matches accepts only a style-7 model whose status
 * info has a non-empty remark. bindData shows that remark beside a check mark. A click flips the
 * check mark and dispatches a half-screen action carrying the inherited model's style.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.frame.Utils;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChapterPayAutoUnLockViewHolder extends PayInfoViewHolder<ProtocolData.HalfScreenModel> implements View.OnClickListener
{
	public ImageView checkImage;
	public TextView checkHint;
	
	public PayInfoParagraph infoParagraph;
	
	public ChapterPayAutoUnLockViewHolder(ViewStub viewStub)
	{
		super(viewStub);
		this.infoParagraph = infoParagraph;
	}

	@Override
	public boolean matches(ProtocolData.HalfScreenModel data) 
	{
		// bindData dereferences data.data.statusInfo without checks of its own, so it should only
		// ever receive models this method accepts.
		return (data != null) && (data.style==7) && (data.data != null) && 
				(data.data.statusInfo != null) && !StringUtil.isEmpty(data.data.statusInfo.remark);
	}
	
	@Override
	public void bindData(View view, ProtocolData.HalfScreenModel data) 
	{
		ProtocolData.HalfScreenStatus statusInfo = data.data.statusInfo;
		
		// Each rebind shows the option as on again, dropping any toggle the user made since the
		// last bind.
		checkImage.setSelected(true);
		checkHint.setText(statusInfo.remark);
	}

	@Override
	public void expose()
	{
		isInflated();
	}

	@Override
	public void initView(View view) {
		Context context = view.getContext();
		
		checkImage = (ImageView) findView(R.id.img_check_hint);
		checkHint = (TextView) findView(R.id.check_hint);
		view.setOnClickListener(this);
		applyDayMode();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) 
	{
		// Clicks are throttled by the view's hash code with a 1000 ms window; the auto-track call
		// at the end runs whether or not the click passes.
		if(Utils.isClickAllowed(v.hashCode(), 1000))
		{
			BookChapterInfo chapter = getChapterInfo();
			AnalyticsHelper.trackClick(v, chapter, 0, null,(null == chapter) ? "" : chapter.getChapterId(), SaConst.HALF_SCREEN_PAY.id, false);

			// The check mark is flipped before dispatch, but the action carries only the style,
			// not the new checked state.
			checkImage.setSelected(!checkImage.isSelected());
			
			HalfScreenAction action = new HalfScreenAction();
			action.style = data.style;
			
			HalfScreenActionHelper.dispatchPrimaryAction(v.getContext(),action);

			notifyChanged(false);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
