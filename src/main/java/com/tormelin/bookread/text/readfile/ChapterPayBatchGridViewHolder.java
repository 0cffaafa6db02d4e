/*
 * Presents a style-2 model's list of batch purchase options as a two-column RecyclerView grid. It
 * preselects the first option flagged isDefault, or else the first option. The nested
 * GridBatchBuyAdapter switches to a single full-width cell when the list has exactly one option.
 * Its ViewHolder builds day and night selector backgrounds once and swaps them when the day mode
 * changes. Item clicks come back to this holder through the adapter's click listener, which reads
 * the option from the clicked view's tag, logs analytics and dispatches a half-screen action.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsFactory;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.textpanel.DayModeChangeListener;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.frame.Utils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.frameutil.SpanHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.MulityWMLInfo;
import com.tormelin.setting.SettingContent;
import com.tormelin.widgets.GradientDrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.AbsRecycleViewHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ChapterPayBatchGridViewHolder extends PayInfoViewHolder<ProtocolData.HalfScreenModel> implements View.OnClickListener
{
	public RecyclerView recyclerView;
	public GridLayoutManager layoutManager;
	public GridBatchBuyAdapter adapter;
	
	public ChapterPayBatchGridViewHolder(ViewStub viewStub) 
	{
		super(viewStub);
	}
	
	@Override
	public boolean matches(ProtocolData.HalfScreenModel data)
	{
		// Needs style 2 and a non-empty option list; bindData falls back to list.get(0), which
		// only works because an empty list is rejected here.
		return data != null && (data.data != null) && (data.style == 2) && 
				(data.data.pandaMulityWMLInfoList != null) && (data.data.pandaMulityWMLInfoList.size() > 0);
	}

	@Override
	public void expose()
	{
		
	}

	@Override
	public void initView(View view) {
		// The stub's inflated root is itself the RecyclerView; the cast fails if the layout root
		// is any other view type.
		recyclerView = (RecyclerView) view;
		
		Context context = view.getContext();
		
		adapter = new GridBatchBuyAdapter(context);
		recyclerView.setAdapter(adapter);
		
		// Two spans per row. With one option the adapter reports type 1 and that cell takes both
		// spans; otherwise each option takes one, so four options give two rows of two.
		layoutManager = new GridLayoutManager(context, 2);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// a single item fills the whole row
				if (adapter.getItemViewType(position) == 1)
					return 2;
				
				return 1;
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		// Spacing between cells is 15 dp through the constructor, with a 19 dp vertical gap set on
		// the field afterwards.
		SimpleHGapItemDecorator decorator = new SimpleHGapItemDecorator(0, com.tormelin.mainutil.tutil.Utils.dpToPxCtx(15), 0);
		decorator.verticalGap = Utils.dpToPx(ApplicationInit.appContext, 19);
		recyclerView.addItemDecoration(decorator);
		
		// Item clicks arrive at onClick below, which expects each clicked view's tag to hold its
		// MulityWMLInfo.
		adapter.setItemClickListener(this);
	}
	
	@Override
	public void bindData(View view, ProtocolData.HalfScreenModel data)
	{
		List<MulityWMLInfo> list = data.data.pandaMulityWMLInfoList;
		if(list == null)
			return;
		
		MulityWMLInfo defaultInfo = null;
		// Only the first option flagged isDefault counts; with flags false, true, true the second
		// option is selected.
		for (MulityWMLInfo info : list) {
			if (info.isDefault) {
				defaultInfo = info;
				break;
			}
		}
		adapter.setDataArray(list);
		// With no default flag the first option is selected, which matches guarantees exists.
		if (defaultInfo == null)
			adapter.setSelectItem(list.get(0));
		else
			adapter.setSelectItem(defaultInfo);
	}
	
	@Override
	public void onThemeChanged() {
		// Theme changes are handled by the cells themselves, so this only asks the visible items
		// to refresh.
		AbsRecycleViewHelper.refreshVisibleItems(recyclerView);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) 
	{
		if(Utils.isClickAllowed(v.hashCode(), 1000))
		{
			// A view without a tag is ignored apart from the auto-track call, which runs before
			// the early return so the tap is still tracked once.
			final MulityWMLInfo info = (MulityWMLInfo) v.getTag();
			if(info == null)
			{
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// The unlock event is logged for every tagged tap that passes the throttle, before the
			// action is built.
			AnalyticsFactory.getInstance().logEvent("UnlockChapters");
			
			HalfScreenAction action = new HalfScreenAction();
			
			// The option whose autoID is "-100000" sends a style-0 action with only its charge URL
			// and no href; any other option sends the model's style, its charge URL and its href.
			if ("-100000".equals(info.autoID))
			{
				action.style = 0;
				action.link = info.chargeUrl;
			}
			else
			{
				action.style = data.style;
				action.link = info.chargeUrl;
				action.href = info.href;
			}

			BookChapterInfo chapter = getChapterInfo();
			AnalyticsHelper.trackClick(v, chapter, 0, info.eleSensorsData,(null == chapter) ? "" : chapter.getChapterId(), SaConst.HALF_SCREEN_PAY.id, false);

			HalfScreenActionHelper.dispatchPrimaryAction(v.getContext(),action);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}

	public static class GridBatchBuyAdapter extends AbsRecycleViewAdapter<MulityWMLInfo, GridBatchBuyAdapter.ViewHolder>
	{
		public GridBatchBuyAdapter(Context context) {
			super(context);
		}
		
		@Override
		public int getItemViewType(int position) {
			// Every position gets type 1 only when the list has exactly one item; any other count,
			// zero included, gives type 0.
			int count = getItemCount();
			
			if (count == 1)
				return 1;
			
			return 0;
		}
		
		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			super.onBindViewHolder(holder, position);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder holder, MulityWMLInfo mulityWMLInfo, int position, int pageIndex) {
			super.onBindViewHolder(holder, mulityWMLInfo, position, pageIndex);
			
			// The cell's background is marked selected when the adapter reports this option as
			// selected, which switches the selector drawables to their selected state.
			holder.background.setSelected(isSelected(mulityWMLInfo));
		}
		
		@NonNull
		@Override
		public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			if (viewType == 1) {
				// Inflated without a parent, so the item XML root's layout params are not applied
				// to the cell.
				return new ViewHolder1(View.inflate(parent.getContext(), R.layout.layout_chapter_pay_batch_item_single,
						null));
			}
			return new ViewHolder0(View.inflate(parent.getContext(), R.layout.layout_chapter_pay_batch_item,
					null));
		}
		
		public static class ViewHolder extends AbsRecycleViewHolder<MulityWMLInfo> implements DayModeChangeListener
		{
			/**
			 * normalBackground holds the day-mode selector and selectedBackground the night-mode
			 * selector; each pairs an unselected drawable with a selected one.
			 */
			public Drawable normalBackground;
			public Drawable selectedBackground;
			public TextView unitText;
			public TextView chaptersText;		
			public TextView coinsText;
			public TextView originText;
			public TextView cornerText;
			public View background;
			
			public ViewHolder(View itemView) {
				super(itemView);
				
				background = itemView.findViewById(R.id.bg);
				chaptersText = (TextView) itemView.findViewById(R.id.chapters);
				coinsText = (TextView) itemView.findViewById(R.id.coins);
				originText = (TextView) itemView.findViewById(R.id.origin);
				unitText = (TextView) itemView.findViewById(R.id.unit);
				
				// originText can be null, so it is guarded here, in bindData and in
				// updateCornerColor.
				if (originText != null) {
					originText.getPaint().setStrikeThruText(true);
				}
				
				// getRadius is overridable and called from this constructor, so ViewHolder1's
				// backgrounds use 33 dp corners and ViewHolder0's use 7 dp.
				int radius = getRadius();
				
				Context context = itemView.getContext();
				// day mode: plain and selected states
				GradientDrawable selectedBg = GradientDrawableFactory.create(context, Color.parseColor("#99fff3fa"),
						Color.parseColor("#fd39a3"),
						com.tormelin.mainutil.tutil.Utils.dpToPxCtx(2), radius);
				normalBackground = GradientDrawableFactory.createSelector(GradientDrawableFactory.create(context,
						Color.TRANSPARENT,
						Color.parseColor("#e5e5e5"),
						Utils.dpToPx(ApplicationInit.appContext, 1), radius), selectedBg);
				// night mode: plain and selected states
				GradientDrawable nightSelectedBg = GradientDrawableFactory.create(context, Color.TRANSPARENT,
						Color.parseColor("#d03d7b"),
						Utils.dpToPx(ApplicationInit.appContext, 2), radius);
				selectedBackground = GradientDrawableFactory.createSelector(GradientDrawableFactory.create(context,
						Color.TRANSPARENT,
						Color.parseColor("#61ffffff"),
						Utils.dpToPx(ApplicationInit.appContext, 1), radius), nightSelectedBg);
				
				cornerText = (TextView) itemView.findViewById(R.id.corner);

				// The discount badge uses 6 dp rounding on the first and third corner pairs of the
				// radii array and square corners on the others.
				int cornerRadius = Utils.dpToPx(ApplicationInit.appContext, 6);
				cornerText.setBackground(GradientDrawableFactory.create(context, Color.parseColor("#f966a9"),
								0, 0,
								new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0}));
				
				// The current theme is applied once at construction, after every view it touches
				// (background, itemView, unitText) has been looked up.
				onDayModeChanged();
			}

			@Override
			public void onDayModeChanged() {
				boolean dayMode = SettingContent.getInstance().isDayMode();

				// Swapping the whole selector keeps the selected state working in both themes,
				// since the background's selected flag is set separately in the adapter.
				background.setBackground(dayMode ? normalBackground : selectedBackground);

				ViewModeWorker.applyViewMode(itemView, dayMode);
				
				updateCornerColor();
			}
			
			@Override
			public void bindData(MulityWMLInfo data, int pos) {
				chaptersText.setText(SpanHelper.applyIntegerSpanStyled(itemView.getContext(), data.name, 1.3846154f, 0, Color.WHITE));
				
				boolean discounted = !(StringUtil.isEmpty(data.discount));
				cornerText.setVisibility(discounted ? View.VISIBLE : View.GONE);
				if (discounted) {
					cornerText.setText(data.discount);
				}
				
				coinsText.setText(String.valueOf(data.coin));
				
				if (originText != null) {
					// The original coin price shows only when it is positive and differs from the
					// current price; origin 100 with coin 80 shows "100", while an origin of 0 or
					// 80 hides it.
					boolean showOrigin = data.origin_Coin > 0 && data.origin_Coin != data.coin;
					
					originText.setVisibility(showOrigin ? View.VISIBLE : View.GONE);
					if (showOrigin) {
						originText.setText(String.valueOf(data.origin_Coin));
					}
				}
				
				// Rerun after origin visibility changes, because the unit color in night mode
				// depends on whether originText is visible.
				updateCornerColor();
			}
			
			public int getRadius() {
				return com.tormelin.mainutil.tutil.Utils.dpToPxCtx(7);
			}
			
			/**
			 * Called from both onDayModeChanged and bindData, and it is final, so subclasses
			 * cannot change this color rule.
			 */
			public final void updateCornerColor() 
			{
				// Nothing to color when the layout has no unit label.
				if(unitText == null)
					return;

				boolean dayMode = SettingContent.getInstance().isDayMode();
				
				int color = ResourceExtractor.getColor(R.color.uniform_text_21);
				
				// Night mode uses a fixed color unless the original price is visible, in which
				// case it falls back to the same resource color as day mode.
				if(!dayMode)
				{
					color = Color.parseColor("#DEFFFFFF");
					if(originText != null)
					{
						if(originText.getVisibility() == View.VISIBLE) 
							color = ResourceExtractor.getColor(R.color.uniform_text_21);
					}
				}
				
				unitText.setTextColor(color);
			}
		}
		
		/**
		 * Regular grid cell, created for view type 0, meaning any option count other than one.
		 */
		public static class ViewHolder0 extends ViewHolder
		{
			public ViewHolder0(View view) {
				super(view);
			}
		}
		
		/**
		 * Full-width cell for a single option; it differs from ViewHolder0 only in its larger
		 * corner radius.
		 */
		public static class ViewHolder1 extends ViewHolder
		{
			public ViewHolder1(View view) {
				super(view);
			}

			@Override
			public int getRadius() {
				return com.tormelin.mainutil.tutil.Utils.dpToPxCtx(33);
			}
		}
	}
}
