/*
 * Shows the header of a book's first chapter in the reader (description, book name, author and a
 * list of tags) taken from a BookFirstChapterData. The paragraph inflates its own layout in
 * createView. bindViewHolder creates the ViewHolder on first use, binds its views once, and
 * rebinds data on every call; the copy constructor shares that holder with the copy. Theme changes
 * reach the holder through onBackgroundChanged, tag clicks run the tag's actionUrl, and header
 * exposure is reported to analytics once the holder is bound.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.analytics.AnalyticsHelper;
import com.tormelin.analytics.Exposable;
import com.tormelin.analytics.SaConst;
import com.tormelin.bookread.text.textpanel.TXTtypeset;
import com.tormelin.common.ViewModeWorker;
import com.tormelin.databinding.LayoutBookFirstChapterHeaderBinding;
import com.tormelin.frameutil.ActionFactory;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.data.BookFirstChapterData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.setting.SettingContent;
import com.tormelin.tracking.TrackPositionHelper2;
import com.tormelin.widgets.ColorStateListFactory;
import com.tormelin.zone.bookstore.StoreTagAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class BookFirstChapterHeaderParagraph extends ViewParagraph<View> {
	public final static String TAG_NAME = "booFirstChapterHeader";
	public BookFirstChapterData chapterData;
	public ViewHolder viewHolder;


	private void trackHeaderExpose(String btnName, String itemName, int index, boolean once) {
		AnalyticsHelper.trackClick(view, chapterInfo, index, btnName, itemName, SaConst.FIRST_CHAPTER_TAG.id, once);
	}


	public final void trackHeaderClick(String btnName, int index) {
		AnalyticsHelper.trackRechargeExpose(view, chapterInfo, index, btnName, SaConst.FIRST_CHAPTER_CLICK.id, false);
	}

	/**
	 * The holder and its binding are built only on the first call; later calls just push
	 * chapterData into the existing views.
	 */
	@Override
	public void bindViewHolder(View view) {
		if (viewHolder == null) {
			viewHolder = new ViewHolder(this);
			viewHolder.bindViews(view);
		}
		viewHolder.bindData(chapterData);
	}

	@Override
	public View createView(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.layout_book_first_chapter_header, null);
	}

	/**
	 * Nothing beyond the base exposure is tracked until bindViewHolder has created the holder.
	 */
	@Override
	public void expose() {
		super.expose();
		if (viewHolder == null) {
			return;
		}
		viewHolder.expose();
	}

	@Override
	public void onBackgroundChanged() {
		if (viewHolder != null) {
			viewHolder.applyTheme();
		}
	}

	@Override
	public void bindView(final View viewGroup) {
		super.bindView(viewGroup);
	}

	/**
	 * Passes null as the view to the base constructor; this class inflates its layout in
	 * createView.
	 */
	public BookFirstChapterHeaderParagraph(Context context, StringBuffer buffer, BookFirstChapterData chapterData, TXTtypeset view) {
		super(context, buffer, view.getWidth(), null);
		this.chapterData = chapterData;
	}

	/**
	 * The copy holds the same ViewHolder and data references as the source, so both paragraphs
	 * drive the same views.
	 */
	public BookFirstChapterHeaderParagraph(BookFirstChapterHeaderParagraph source) {
		super(source);
		this.viewHolder = source.viewHolder;
		this.chapterData = source.chapterData;
	}

	public static class ViewHolder implements ViewParagraph.ViewUpdateListener, Exposable {

		/**
		 * Colors come in pairs handed to StoreTagAdapter.setColors; applyTheme chooses the pairs
		 * by day mode.
		 */
		public static int[] tagBgColorsPrimary = new int[]{
				Color.parseColor("#b3333333"),
				Color.parseColor("#c57c1f"),
		};
		public static int[] tagBgColorsSecondary = new int[]{
				Color.parseColor("#08333333"),
				Color.parseColor("#e6fff1df"),
		};
		public static int[] tagBorderColorsPrimary = new int[]{
				Color.parseColor("#b3757575"),
				Color.parseColor("#61ffaf4a"),
		};
		public static int[] tagBorderColorsSecondary = new int[]{
				Color.parseColor("#14ffffff"),
				Color.parseColor("#1affff8f"),
		};
		public LayoutBookFirstChapterHeaderBinding binding;
		public StoreTagAdapter tagAdapter;
		public BookFirstChapterData chapterData;
		/**
		 * The leading spaces in the format indent the first line of the description.
		 */
		public String descFormat = "       %s";
		/**
		 * Top margin of the description in pixels: 65 dp when tags are shown, 25 dp when there are
		 * none.
		 */
		public int tagsMarginWithTags = Utils.dpToPxCtx(65.0f);
		public int tagsMarginWithoutTags = com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 25.0f);
		public BookFirstChapterHeaderParagraph owner;

		public ViewHolder(BookFirstChapterHeaderParagraph owner) {
			this.owner = owner;
		}

		/**
		 * Needs both a binding and data. It edits a clone of mainLayout's constraints and applies
		 * it back. A null or empty tagItemList sets the 25 dp margin and hides bookTagsView;
		 * otherwise the 65 dp margin is used and the tags are shown.
		 */
		public final void applyTagsLayout() {
			if (binding == null) {
				return;
			}
			if (chapterData == null) {
				return;
			}
			List<TagInfo> tagList = chapterData.tagItemList;
			boolean noTags = tagList == null || tagList.isEmpty();
			ConstraintSet constraintSet = new ConstraintSet();
			constraintSet.clone(binding.mainLayout);
			if (noTags) {
				constraintSet.setMargin(binding.descText.getId(), ConstraintSet.TOP, tagsMarginWithoutTags);
				constraintSet.setVisibility(binding.bookTagsView.getId(), ConstraintSet.GONE);
			} else {
				constraintSet.setMargin(binding.descText.getId(), ConstraintSet.TOP, tagsMarginWithTags);
				constraintSet.setVisibility(binding.bookTagsView.getId(), ConstraintSet.VISIBLE);
			}
			constraintSet.applyTo(binding.mainLayout);
		}

		@Override
		public void onViewUpdated() {
			onVisibilityChanged(false);
		}

		/**
		 * A null argument leaves the previous data and views untouched. The data is stored even
		 * before views exist, so applyTagsLayout can use it later. A null desc keeps the old
		 * description text, and any failure in applyTagsLayout is ignored.
		 */
		public void bindData(BookFirstChapterData chapterData) {
			if (chapterData == null) {
				return;
			}
			this.chapterData = chapterData;
			if (binding == null) {
				return;
			}
			String desc = chapterData.desc;
			if (desc != null) {
				binding.descText.setText(FormatStringUtils.format(descFormat, desc.trim()));
			}
			binding.authorView.setText(chapterData.author);
			binding.bookNameView.setText(chapterData.bookName);
			tagAdapter.setDataArray(chapterData.tagItemList);
			try {
				applyTagsLayout();
			} catch (Throwable e) {

			}
		}

		public void bindViews(View view) {
			binding = LayoutBookFirstChapterHeaderBinding.bind(view);
			if (binding == null) {
				return;
			}
			// Each tag view gets a 23 dp minimum height and 12 sp text converted to pixels, set
			// with unit 0, which is pixels.
			tagAdapter = new StoreTagAdapter(view.getContext()) {
				@Override
				public void setupTagView(StoreTagAdapter.TagViewHolder holder) {
					holder.tagText.setMinimumHeight(Utils.dpToPxCtx(23.0f));
					holder.tagText.setTextSize(0, com.tormelin.frame.Utils.spToPx(ApplicationInit.appContext, 12.0f));
				}
			};
			tagAdapter.attachTo(binding.bookTagsView);
			tagAdapter.setItemClickListener(new View.OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// When isClickAllowed rejects the click for this view's hash with a 1000
					// window, the click is only tracked. Otherwise the TagInfo stored under
					// style_click_wrap_data supplies the action URL.
					if (!com.tormelin.frame.Utils.isClickAllowed(v.hashCode(), 1000)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					Object tag = v.getTag(R.id.style_click_wrap_data);
					if (tag instanceof TagInfo) {
						ActionFactory.executeAction(v, ((TagInfo) tag).actionUrl);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// applyTheme comes last because it uses tagAdapter, created just above.
			applyTheme();
		}

		public void applyTheme() {
			if (binding == null) {
				return;
			}
			binding.rootLayout.getContext();
			boolean dayMode = SettingContent.getInstance().isDayMode();


			SettingContent setting = SettingContent.getInstance();
			// The author line uses the main text color passed through applyAlpha with 0.7, while
			// the description and book name get the main color itself.
			int mainColor = dayMode ? setting.dayTextColor : setting.nightTextColor;
			int subColor = ColorStateListFactory.applyAlpha(mainColor, 0.7f);

			binding.descText.setTextColor(mainColor);
			binding.bookNameView.setTextColor(mainColor);
			binding.authorView.setTextColor(subColor);

			ViewModeWorker.applyViewMode(binding.rootLayout,dayMode);
			// Day mode passes tagBgColorsPrimary and tagBgColorsSecondary to setColors, and night
			// mode passes tagBorderColorsPrimary and tagBorderColorsSecondary. Existing tag views
			// are redrawn only when there are items.
			int[] bgColors = dayMode ? tagBgColorsPrimary : tagBorderColorsPrimary;
			int[] borderColors = dayMode ? tagBgColorsSecondary : tagBorderColorsSecondary;
			tagAdapter.setColors(bgColors, borderColors);
			if (tagAdapter.getItemCount() > 0) {
				tagAdapter.notifyDataSetChanged();
			}
		}

		/**
		 * The visibility flag is not read; any call, including one from onViewUpdated, just asks
		 * the owning paragraph to relayout.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			TXTParagraph paragraph = owner;
			if (paragraph != null) {
				paragraph.requestRelayout();
			}
		}

		@Override
		public void expose() {
			// Nothing is tracked before bindViews has created the binding.
			LayoutBookFirstChapterHeaderBinding target = binding;
			if (target == null) {
				return;
			}
			TrackPositionHelper2.trackEvent(target.rootLayout, "element_expose", "", "", SaConst.FIRST_CHAPTER_HEADER.id);
		}
	}
}
