/*
 * Base screen for a chapter list with an optional bookmark view, built in onCreate by inflating
 * one themed layout and then running initView, applyStatusBarInsets and initContentViews in that
 * order. Each step needs fields that the one before it set, such as contentFrame and
 * chapterHintLayout. Page navigation reads back the "current/total" text that updatePageInfo
 * writes, then offers a chapter picker or a numeric jump dialog, and hands the chosen page string
 * to the onPageJump hook. Most on* methods here are empty hooks for subclasses. Lifecycle and
 * options-menu callbacks are passed on to the two Label fields that share contentFrame.
 */
package com.tormelin.common.content;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.SuperViewerActivity;
import com.tormelin.bookread.text.readfile.ChapterIdentify;
import com.tormelin.bookread.text.readfile.discount.TipsDiscountViewHolder;
import com.tormelin.common.DayNight;
import com.tormelin.common.Shape;
import com.tormelin.common.SmartBarUtils;
import com.tormelin.common.ViewModeWorker;
import androidx.appcompat.app.AlertDialog;
import com.tormelin.favorite.BookMarkDetailLabel;
import com.tormelin.frameutil.FormatStringUtils;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.label.Label;
import com.tormelin.label.LabelFactory;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.setting.SettingContent;
import com.tormelin.utilfile.animator.AnimatorUtils;
import com.tormelin.wheel.widget.PickerView;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.GradientDrawableFactory;
import com.nineoldandroids.animation.ValueAnimator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity that subclasses extend by overriding the empty hooks, while this class owns layout,
 * theming, tabs, load states and page navigation.
 */
@Deprecated
public class ContentActivity extends SuperViewerActivity {
	/**
	 * Load states accepted by setLoadState, which switches between the list, the empty view and
	 * the loading view.
	 */
	public static final int PAGE_STATE_LOADED = 0;
	public static final int PAGE_STATE_EMPTY = 1;
	public static final int PAGE_STATE_LOADING = 2;
	/**
	 * Tab positions for selectContentTab and selectBookmarkTab; only 0 and 1 have cases, so any
	 * other value just runs the hooks and clears the selection.
	 */
	public static final int TAB_CONTENT = 0;
	public static final int TAB_BOOKMARK = 1;
	public static final int TAB_RESERVED = 2;

	/**
	 * Extra keys read from the launching intent in onCreate.
	 */
	public static final String EXTRA_SHOW_CONTENT_MENU = "show_Content_Menu";
	public static final String EXTRA_FROM_BOOKSTORE = "is_from_bookstore";
	public static final String EXTRA_FROM_ID = "from_id";

	/**
	 * Modes for setDisplayMode, which chooses which of the two tab rows is visible and whether
	 * contentLayout is visible.
	 */
	public static final int DISPLAY_MODE_NONE = 0;
	public static final int DISPLAY_MODE_TAB_ONE = 1;
	public static final int DISPLAY_MODE_TAB_TWO = 2;

	/**
	 * When true, onCreate makes the whole inflated layout INVISIBLE instead of VISIBLE.
	 */
	public boolean showContentMenu;
	public View contentLayout, noneLayout, hasContentLayout, floorLayout;
	public ImageView emptyImage;
	public TextView emptyText, captionView, prevPageButton, nextPageButton, pageNumberText, jumpButton;
	public ListView contentList;
	public ProgressBar loadingBar;

	/**
	 * Keeps its default of true when launched from the bookstore, because onCreate only reads the
	 * setting otherwise; every DayNight lookup and the hard-coded colors follow it.
	 */
	public boolean dayMode = true;
	public boolean fromBookstore = false;

	public PickerView chapterPicker;

	public RelativeLayout changeChapterLayout;
	public FrameLayout chapterHintLayout;
	/**
	 * At most one hint animator runs at a time, because showChapterHint cancels the previous one
	 * before it builds a new one.
	 */
	public ValueAnimator chapterHintAnimator;

	public View downloadTipLayout, downloadTipScrollView;
	public TextView downloadTipText;
	public CustomCountDowView downloadCountDownView;
	public TipsDiscountViewHolder tipsDiscountHolder;

	public FrameLayout contentFrame;

	/**
	 * When both labels are visible, secondaryLabel takes priority over bookmarkLabel for
	 * options-menu handling; bookmarkLabel is created lazily on the first bookmark-tab selection.
	 */
	public Label bookmarkLabel, secondaryLabel;
	public View rootView;

	/**
	 * Routes clicks from the back button, the menu button, both tab rows and the chapter hint
	 * overlay; content_1/bookmark_1 drive selectContentTab and content_2/bookmark_2 drive
	 * selectBookmarkTab, and every click, including unmatched ids, is then tracked.
	 */
	public View.OnClickListener toolbarClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.common_back:
					onBackClick();
					break;
				case R.id.right_view:
					openOptionsMenu();
					break;
				case R.id.content_1:
					selectContentTab(TAB_CONTENT);
					break;
				case R.id.bookmark_1:
					selectContentTab(TAB_BOOKMARK);
					break;
				case R.id.content_2:
					selectBookmarkTab(TAB_CONTENT);
					break;
				case R.id.bookmark_2:
					selectBookmarkTab(TAB_BOOKMARK);
					break;
				// A tap on the overlay only dismisses it when it is showing.
				case R.id.change_chapter_hint: {
					if (isChapterHintVisible())
						hideChapterHint();
				}
				break;
				default:
					break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
	};

	/**
	 * Clears the field after cancelling, so the next showChapterHint starts with no stale
	 * reference.
	 */
	private void cancelChapterHintAnimator() {
		AnimatorUtils.cancel(chapterHintAnimator);
		chapterHintAnimator = null;
	}

	/**
	 * Static entry point used by pageClickListener; a false result makes the caller fall back to
	 * the jump dialog.
	 */
	public static boolean tryShowChapterPicker(ContentActivity activity) {
		return activity.setupChapterPicker();
	}

	/**
	 * The overlay is shown before any validation, so it stays visible even when this returns
	 * false. Example: page text "3/10" gives slashIndex 1, current 3 and total 10, so the picker
	 * gets ten entries with index 2 selected and true is returned.
	 */
	private boolean setupChapterPicker() {
		showChapterHint();

		String text = pageNumberText.getText().toString();
		int slashIndex = text.indexOf("/");
		// No slash, or a slash at index 0 such as "/5", means there is no current page to parse.
		if (slashIndex <= 0)
			return false;

		String currentStr = text.substring(0, slashIndex);
		String totalStr = text.substring(slashIndex + 1);

		int current = 0;
		int total = 0;
		try {
			current = Integer.parseInt(currentStr);
			total = Integer.parseInt(totalStr);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both counters start at 0, so a failed parse also ends here. "4/x" keeps current 4 but
		// leaves total at 0 and returns false, and so does any current larger than total.
		if (current == 0 || total == 0 || total < current)
			return false;

		boolean isSpain = ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product);

		ArrayList<String> dataList = new ArrayList<String>();
		// Builds one entry per chapter from 1 to total. The last entry becomes the
		// common_label_new string unless the boolean resource is true; for total 3 that gives
		// format(1), format(2) and then the new label.
		for (int i = 1; i <= total; ++i) {
			if (i < total || isSpain) {
				dataList.add(FormatStringUtils.format(getString(R.string.chapter_select_format), i));
			} else {
				dataList.add(getString(R.string.common_label_new));
			}
		}
		chapterPicker.setData(dataList);
		// The picker is zero-based while the page text is one-based, so page 3 selects index 2.
		chapterPicker.setSelected(current - 1);
		chapterPicker.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text, int position) {
				if (!TextUtils.isEmpty(position + "")) {
					try {
						// Converts back to one-based: picking index 2 jumps to "3".
						onPageJump((position + 1) + "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		return true;
	}

	/**
	 * Hook for subclasses; it receives the target page as a decimal string from the picker or from
	 * the jump dialog.
	 */
	public void onPageJump(String jumpStr) {
		// do nothing
	}

	/**
	 * Must run after setContentView, because every lookup here searches the inflated layout; it
	 * sets contentFrame and chapterHintLayout, which the later setup steps use.
	 */
	private void initView() {
		downloadTipLayout = findViewById(R.id.layout_download_tip);
		downloadTipText = (TextView) findViewById(R.id.tv_download_tip);
		downloadCountDownView = (CustomCountDowView) findViewById(R.id.count_down_view_download_tip);
		downloadTipScrollView = findViewById(R.id.sv_download_tip);
		tipsDiscountHolder = new TipsDiscountViewHolder(downloadTipLayout,
				downloadTipText,
				downloadTipScrollView,
				downloadCountDownView
		);
		// The holder takes the night flag, the negation of dayMode.
		tipsDiscountHolder.nightModeOverride = !dayMode;
		tipsDiscountHolder.bottomLeftSquare = false;

		TextView rightView = (TextView) findViewById(R.id.right_view);
		rightView.setBackgroundResource(DayNight.getResourceId("drawable", "shelf_menu", R.drawable.shelf_menu_selector,
				dayMode));
		rightView.setText("");
		rightView.setOnClickListener(toolbarClickListener);
		// The menu button starts hidden, and both tab selectors hide it again when the content tab
		// is chosen.
		rightView.setVisibility(View.GONE);

		TextView rightView2 = (TextView) findViewById(R.id.right_view2);
		rightView2.setBackgroundResource(DayNight.getResourceId("drawable", "menu_top_download_selector", 0, dayMode));

		TextView btnBack = (TextView) findViewById(R.id.common_back);
		btnBack.setText("");
		btnBack.setBackgroundResource(DayNight.getResourceId("drawable", "menu_top_back_selector", 0, dayMode));
		btnBack.setOnClickListener(toolbarClickListener);

		TextView tab1Title = (TextView) findViewById(R.id.content_1);
		tab1Title.setOnClickListener(toolbarClickListener);
		TextView tab2Title = (TextView) findViewById(R.id.bookmark_1);
		tab2Title.setOnClickListener(toolbarClickListener);

		TextView tab3Title = (TextView) findViewById(R.id.content_2);
		tab3Title.setOnClickListener(toolbarClickListener);
		TextView tab4Title = (TextView) findViewById(R.id.bookmark_2);
		tab4Title.setOnClickListener(toolbarClickListener);

		contentFrame = (FrameLayout) findViewById(R.id.frame);

		int statusBackground = DayNight.getResourceId("drawable", "menu_top_bg", R.drawable.topbar_bg,
				dayMode);
		findViewById(R.id.top_frameLayout).setBackgroundResource(statusBackground);
		ColorStateList tabTitleColors = DayNight.getColorStateList("uniform_tab_title_selector", 0, dayMode);
		tab1Title.setTextColor(tabTitleColors);
		tab2Title.setTextColor(tabTitleColors);
		tab3Title.setTextColor(tabTitleColors);
		tab4Title.setTextColor(tabTitleColors);
		tab1Title.setBackgroundResource(DayNight.getResourceId("drawable", "bg_tab_left_selector", 0, dayMode));
		tab2Title.setBackgroundResource(DayNight.getResourceId("drawable", "bg_tab_right_selector", 0, dayMode));
		tab3Title.setBackgroundResource(DayNight.getResourceId("drawable", "bg_tab_left_selector", 0, dayMode));
		tab4Title.setBackgroundResource(DayNight.getResourceId("drawable", "bg_tab_right_selector", 0, dayMode));

		// The four tab titles share a horizontal padding from the dimen resource and a vertical
		// padding of 5dp.
		int padding = (int) getResources().getDimension(R.dimen.book_category_tab_padding);
		int top = Utils.dpToPxCtx(5.0f);
		tab1Title.setPadding(padding, top, padding, top);
		tab2Title.setPadding(padding, top, padding, top);
		tab3Title.setPadding(padding, top, padding, top);
		tab4Title.setPadding(padding, top, padding, top);

		chapterHintLayout = (FrameLayout) findViewById(R.id.change_chapter_hint);
		chapterPicker = (PickerView) findViewById(R.id.picker);
		rootView = findViewById(R.id.root);
		changeChapterLayout = (RelativeLayout) findViewById(R.id.change_chapter_rl);
	}

	/**
	 * The menu key is consumed while contentLayout is visible, except in ChapterIdentify
	 * instances. The back key first closes the chapter hint and then asks handleBackKey; anything
	 * left unconsumed goes to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				if (!(this instanceof ChapterIdentify)) {
					consumed = contentLayout != null && contentLayout.getVisibility() == View.VISIBLE;
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				if (isChapterHintVisible()) {
					hideChapterHint();
					return true;
				}
				// The back case has no break and falls into default, which only breaks.
				consumed = handleBackKey();
			default:
				break;
		}

		return consumed || super.onKeyDown(keyCode, event);
	}

	/**
	 * Subclasses return true to keep the back key from reaching super.onKeyDown.
	 */
	public boolean handleBackKey() {
		return false;
	}

	public boolean isContentVisible() {
		return contentLayout != null && contentLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Intent.getExtras returns null when the intent carries no extras, and callers such as
	 * LabelFactory.create get that null unchanged.
	 */
	public Bundle getIntentExtras() {
		Intent intent = getIntent();
		return intent.getExtras();
	}

	public Bundle getLaunchExtras() {
		return getIntent().getExtras();
	}

	/**
	 * Theming depends on dayMode, so it is settled before the layout is inflated and before any
	 * DayNight lookup.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		showContentMenu = intent.getBooleanExtra(EXTRA_SHOW_CONTENT_MENU, false);
		fromBookstore = getIntent().getBooleanExtra(EXTRA_FROM_BOOKSTORE, false);
		if (!fromBookstore) {
			SettingContent sc = SettingContent.getInstance();
			// Outside bookstore launches, dayMode follows isDayMode(). The DayNight
			// lookups receive it unchanged.
			dayMode = sc.isDayMode();
		}
		final View layout = View.inflate(this, R.layout.layout_content, null);

		// The view mode always follows SettingContent, even when fromBookstore kept dayMode at
		// its default.
		int mode = !SettingContent.getInstance().isDayMode() ? 1 : 0;
		ViewModeWorker.applyViewMode(layout, mode == 0);
		int backgroundId = DayNight.getResourceId("color", "content_background", 0, dayMode);

		layout.setBackgroundResource(backgroundId);
		layout.setVisibility(showContentMenu ? View.INVISIBLE : View.VISIBLE);
		// setContentView has to come before initView, because the lookups run against the
		// activity's content view.
		setContentView(layout);

		initView();
		applyStatusBarInsets();
		initContentViews();
	}

	/**
	 * The top bar gets the height from getNavigationBarHeight, and contentFrame gets the same
	 * value as its top margin so content starts below the bar; for 72px both values are 72. The
	 * cast assumes contentFrame sits in a FrameLayout.
	 */
	public final void applyStatusBarInsets() {
		View statusBar = findViewById(R.id.top_frameLayout);
		int statusBarHeight = SmartBarUtils.getNavigationBarHeight(this);
		statusBar.setPadding(0, SmartBarUtils.getNavigationBarPaddingTop(this), 0, 0);
		ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
		lp.height = statusBarHeight;
		statusBar.setLayoutParams(lp);
		statusBar.setLayoutParams(lp);
		FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) contentFrame.getLayoutParams();
		lf.topMargin = statusBarHeight;
		contentFrame.setLayoutParams(lf);
	}

	/**
	 * The empty view and the list both start GONE, and the progress bar INVISIBLE, until
	 * setLoadState picks one. chapterHintLayout comes from initView, so this must run after it.
	 */
	public void initContentViews() {
		contentLayout = findViewById(R.id.layout_content);

		noneLayout = contentLayout.findViewById(R.id.layout_none);
		noneLayout.setVisibility(View.GONE);
		emptyImage = (ImageView) contentLayout.findViewById(R.id.image);
		emptyText = (TextView) contentLayout.findViewById(R.id.text);
		emptyText.setText(R.string.content_none);
		loadingBar = (ProgressBar) contentLayout.findViewById(R.id.bar);
		loadingBar.setVisibility(View.INVISIBLE);
		captionView = (TextView) contentLayout.findViewById(R.id.caption);

		hasContentLayout = contentLayout.findViewById(R.id.layout_has);
		hasContentLayout.setVisibility(View.GONE);
		contentList = (ListView) contentLayout.findViewById(R.id.listView);
		// Selector, background and cache hint are all transparent, so the themed layout background
		// shows through the list.
		contentList.setDrawSelectorOnTop(false);
		contentList.setScrollingCacheEnabled(false);
		contentList.setSelector(getResources().getDrawable(R.color.transparent));
		contentList.setBackgroundResource(R.color.transparent);
		contentList.setCacheColorHint(getResources().getColor(R.color.transparent));
		contentList.setFadingEdgeLength(0);
		contentList.setSelector(R.color.transparent);
		contentList.setDivider(DayNight.getDrawable("blank",
				R.drawable.blank, dayMode));
		// A one-pixel divider drawn with the themed blank drawable.
		contentList.setDividerHeight(1);
		contentList.setOnItemClickListener(itemClickListener);
		contentList.setOnItemLongClickListener(itemLongClickListener);
		contentList.setOnScrollListener(scrollListener);

		/****************** bottom bar，page list layout *****************/
		floorLayout = contentLayout.findViewById(R.id.layout_floor);
		prevPageButton = (TextView) contentLayout.findViewById(R.id.btn_page_pre);
		prevPageButton.setOnClickListener(pageClickListener);
		nextPageButton = (TextView) contentLayout.findViewById(R.id.btn_page_next);
		nextPageButton.setOnClickListener(pageClickListener);
		pageNumberText = (TextView) contentLayout.findViewById(R.id.text_jump);
		pageNumberText.setOnClickListener(pageClickListener);
		jumpButton = (TextView) contentLayout.findViewById(R.id.btn_jump);
		jumpButton.setOnClickListener(pageClickListener);
		// The overlay goes to toolbarClickListener, where a tap hides it.
		chapterHintLayout.setOnClickListener(toolbarClickListener);

		findViewById(R.id.layout_floor).setBackgroundResource(DayNight.getResourceId("drawable", "tab_bar_bg", 0,
				dayMode));

		// Button fills and page-number text colors are picked directly from dayMode, not through
		// DayNight resources.
		int fillColor = Color.parseColor(dayMode ? "#f5f5f5" : "#444444");
		prevPageButton.setBackground(GradientDrawableFactory.create(this, fillColor, 0, 0, Utils.dpToPxCtx(16f)));
		nextPageButton.setBackground(GradientDrawableFactory.create(this, fillColor, 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16.0f)));
		pageNumberText.setBackground(GradientDrawableFactory.create(this, fillColor, 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16.0f)));
		jumpButton.setBackground(GradientDrawableFactory.create(this, fillColor, 0, 0, com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 16.0f)));

		// Empty-state icon and page-number color switch on dayMode directly, while the other text
		// colors come from the themed selector.
		emptyImage.setImageResource(dayMode ? R.drawable.no_date_icon_style_1 :
				R.drawable.no_date_icon_style_1_night);
		emptyText.setTextColor(DayNight.getColorStateList("uniform_tab_title_selector", 0, dayMode));
		prevPageButton.setTextColor(DayNight.getColorStateList("uniform_tab_title_selector", 0, dayMode));
		nextPageButton.setTextColor(DayNight.getColorStateList("uniform_tab_title_selector", 0, dayMode));
		pageNumberText.setTextColor(Color.parseColor(dayMode ? "#333333" : "#61ffffff"));
		jumpButton.setTextColor(DayNight.getColorStateList("uniform_tab_title_selector", 0, dayMode));
	}

	/**
	 * The picker is released and the hint animator cancelled before super.onDestroy, so no
	 * animation frame runs after teardown.
	 */
	@Override
	public void onDestroy() {
		// Labels receive the destroy callback whether or not they are visible. In onStop, onPause
		// and finish, callbacks reach only visible labels.
		if (chapterPicker != null) {
			chapterPicker.release();
		}
		cancelChapterHintAnimator();
		super.onDestroy();
		if (bookmarkLabel != null) {
			bookmarkLabel.onDestroy();
		}
		if (secondaryLabel != null) {
			secondaryLabel.onDestroy();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (bookmarkLabel != null && bookmarkLabel.isVisible()) {
			bookmarkLabel.onStop();
		}
		if (secondaryLabel != null && secondaryLabel.isVisible()) {
			secondaryLabel.onStop();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bookmarkLabel != null && bookmarkLabel.isVisible()) {
			bookmarkLabel.onPause();
		}
		if (secondaryLabel != null && secondaryLabel.isVisible()) {
			secondaryLabel.onPause();
		}
	}

	@Override
	public void finish() {
		super.finish();
		if (bookmarkLabel != null && bookmarkLabel.isVisible()) {
			bookmarkLabel.onFinish();
		}
		if (secondaryLabel != null && secondaryLabel.isVisible()) {
			secondaryLabel.onFinish();
		}
	}

	/**
	 * Only one target is resumed: the content hook wins when contentLayout is visible, then
	 * bookmarkLabel, then secondaryLabel.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE) {
			onContentShown();
		} else if (bookmarkLabel != null && bookmarkLabel.isVisible()) {
			bookmarkLabel.onResume();
		} else if (secondaryLabel != null && secondaryLabel.isVisible()) {
			secondaryLabel.onResume();
		}
	}

	/**
	 * Hook run from onResume when the content list is the visible view.
	 */
	public void onContentShown() {
	}

	/**
	 * The menu is cleared every time, so items added by one label don't stay when another label or
	 * no label is visible; super still runs whenever the label returns false.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		boolean consumed = false;
		if (secondaryLabel != null && secondaryLabel.isVisible()) {
			consumed = secondaryLabel.onPrepareOptionsMenu(menu);
		} else if (bookmarkLabel != null && bookmarkLabel.isVisible()) {
			consumed = bookmarkLabel.onPrepareOptionsMenu(menu);
		}
		consumed = consumed || super.onPrepareOptionsMenu(menu);
		return consumed;
	}

	@SensorsDataInstrumented
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (secondaryLabel != null && secondaryLabel.isVisible()) {
			secondaryLabel.onOptionsItemSelected(item);
		} else if (bookmarkLabel != null && bookmarkLabel.isVisible()) {
			bookmarkLabel.onOptionsItemSelected(item);
		}

		boolean result = super.onOptionsItemSelected(item);
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return result;
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onContentItemClick(parent, view, position, id);
			SensorsDataAutoTrackHelper.trackListView(parent, view, position);
		}
	};

	public void onContentItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Returns true whatever the hook does, so the long press is consumed and no item click follows
	 * it.
	 */
	public AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			onContentItemLongClick(parent, view, position, id);
			return true;
		}
	};

	public void onContentItemLongClick(AdapterView<?> parent, View view, int position, long id) {
	}

	/**
	 * Only scroll-state changes reach the hook; onScroll has an empty body.
	 */
	public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			onContentScrollStateChange(view, scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	public void onContentScrollStateChange(AbsListView view, int scrollState) {
	}

	/**
	 * Previous and next go to their hooks. The page text and the jump button try the chapter
	 * picker first and fall back to a numeric input dialog if it can't be built.
	 */
	public View.OnClickListener pageClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(final View view) {
			switch (view.getId()) {
				case R.id.btn_page_pre:
					onPrevPageClick(view);
					break;
				case R.id.btn_page_next:
					onNextPageClick(view);
					break;
				case R.id.text_jump:
				case R.id.btn_jump:
					// Returning early after tracking keeps the shared trackViewOnClick at the end
					// from counting this click twice.
					if (tryShowChapterPicker(ContentActivity.this)) {
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						return;
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(ContentActivity.this);
					builder.setTitle(R.string.common_label_jump_title); // 页码跳转
					LinearLayout jumpdialogLayout = new LinearLayout(ContentActivity.this);
					jumpdialogLayout.setOrientation(LinearLayout.VERTICAL);
					jumpdialogLayout.setGravity(Gravity.CENTER);
					jumpdialogLayout.setPadding(Utils.dpToPxInt(5.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 5.0f), com.tormelin.frame.Utils.dpToPx(ApplicationInit.appContext, 10.0f));

					final EditText editText = new EditText(ContentActivity.this);

					editText.setBackgroundResource(R.drawable.search_word);
					editText.setText("");
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
					editText.setTextColor(getResources().getColor(R.color.common_black));
					editText.setTextSize(18.0f);
					editText.setGravity(Gravity.CENTER);

					jumpdialogLayout.addView(editText);
					builder.setView(jumpdialogLayout);
					builder.setPositiveButton(R.string.common_label_jump,  // 跳转
							new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog, int which) {
									if (editText != null)
										Utils.hideKeyboard(editText);
									dialog.dismiss();
									if (editText != null) {
										// The maximum comes from the text after the slash that
										// updatePageInfo wrote.
										String pageText = pageNumberText.getText().toString();
										String totalPage = pageText.substring(pageText.indexOf("/") + 1);
										String pageInput = editText.getText().toString().trim();
										// Ten digits stay far below Long's range, so valueOf
										// cannot overflow on long input.
										if (pageInput.length() > 10) {
											pageInput = pageInput.substring(0, 10);
										}
										long page = 0, maxPage = 0;
										try {
											page = Long.valueOf(pageInput);
											maxPage = Long.valueOf(totalPage);
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
										// Example with page text "5/120": input "50" passes and
										// "50" is sent as typed; input "300" exceeds 120, so the
										// jump goes to "120".
										if (page <= maxPage) {
											onPageJump(editText.getText().toString());
										} else {// 超出
											onPageJump(totalPage);
										}
									}
									SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}
							});
					builder.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								@SensorsDataInstrumented
								public void onClick(DialogInterface dialog, int which) {
									if (editText != null)
										Utils.hideKeyboard(editText);
									dialog.dismiss();
									SensorsDataAutoTrackHelper.trackDialog(dialog, which);
								}
							});
					// The dialog is only shown while the activity is neither finishing nor
					// destroyed; the soft-input request below still runs in either case.
					if (!isFinishing() && !isDestroyed()) {
						builder.show();
					}

					com.tormelin.frame.Utils.showSoftInput(editText, 0L);
					break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}

	};

	/**
	 * Hooks for the previous and next page buttons, given the clicked view.
	 */
	public void onNextPageClick(View view) {
	}

	public void onPrevPageClick(View view) {
	}

	/**
	 * True for more than 999 pages on a screen no wider than 480; 1200 pages at width 480 returns
	 * true.
	 */
	public boolean isLargeCountOnSmallScreen(int totalPage) {
		return totalPage > 999 && Shape.getInstance().width <= 480;
	}

	/**
	 * Takes a string resource id. In the short-label case, any id other than prev_page maps to
	 * next_sort_page.
	 */
	public String getPageButtonText(int text, int totalPage) {
		String msg;
		if (isLargeCountOnSmallScreen(totalPage)) {
			if (text == R.string.prev_page) {
				msg = getString(R.string.prev_sort_page);
			} else {
				msg = getString(R.string.next_sort_page);
			}
		} else {
			msg = getString(text);
		}
		return msg;
	}

	public boolean isChapterHintVisible() {
		return chapterHintLayout.getVisibility() == View.VISIBLE;
	}

	public void hideChapterHint() {
		chapterHintLayout.setVisibility(View.GONE);
	}

	/**
	 * Moves the overlay to listHeight, then a 200ms linear animation from 0 to 1 darkens it and
	 * slides it into place.
	 */
	public void showChapterHint() {
		final int listHeight = (int) getResources().getDimension(R.dimen.chapter_list_height);
		chapterHintLayout.setVisibility(View.VISIBLE);
		chapterHintLayout.scrollTo(0, listHeight);
		cancelChapterHintAnimator();

		// The update listener holds only a weak reference and skips frames once the activity is
		// destroyed.
		final WeakReference<ContentActivity> activityRef = new WeakReference<>(this);

		// fades in a dim background while sliding the hint into place
		chapterHintAnimator = ValueAnimator.ofFloat(0f, 1f);
		chapterHintAnimator.setInterpolator(new LinearInterpolator());
		chapterHintAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				ContentActivity factoryActivity = activityRef.get();
				if (com.tormelin.frame.Utils.isActivityDestroyed(factoryActivity)) {
					return;
				}

				float value = (float) valueAnimator.getAnimatedValue();
				// The alpha byte grows from 0 to 50 over black, and the offset shrinks to 0. With
				// value 0.5 and listHeight 400, alpha is 25 and scrollTo gets (0, -200); at value
				// 1 it gets (0, 0).
				int color = ((int) (50 * value)) << 24;
				int offset = (int) (listHeight * (1 - value));

				View chapterHint = chapterHintLayout;
				if (chapterHint != null) {
					chapterHint.setBackgroundColor(color);
					chapterHintLayout.scrollTo(0, -offset);
				}
			}
		});
		chapterHintAnimator.setDuration(200L);
		chapterHintAnimator.start();
	}

	/**
	 * NONE shows tab row two and hides the content; TAB_ONE shows row one with the content;
	 * TAB_TWO shows row two with the content. Other values change nothing.
	 */
	public final void setDisplayMode(int mode) {
		View tab1;
		View tab2;
		switch (mode) {
			case DISPLAY_MODE_NONE:
				tab1 = findViewById(R.id.layout_tab_1);
				if (tab1 != null)
					tab1.setVisibility(View.GONE);
				tab2 = findViewById(R.id.layout_tab_2);
				if (tab2 != null)
					tab2.setVisibility(View.VISIBLE);
				if (contentLayout != null)
					contentLayout.setVisibility(View.GONE);
				break;
			case DISPLAY_MODE_TAB_ONE:
				tab1 = findViewById(R.id.layout_tab_1);
				if (tab1 != null)
					tab1.setVisibility(View.VISIBLE);
				tab2 = findViewById(R.id.layout_tab_2);
				if (tab2 != null)
					tab2.setVisibility(View.GONE);
				if (contentLayout != null)
					contentLayout.setVisibility(View.VISIBLE);
				break;
			case DISPLAY_MODE_TAB_TWO:
				tab1 = findViewById(R.id.layout_tab_1);
				if (tab1 != null)
					tab1.setVisibility(View.GONE);
				tab2 = findViewById(R.id.layout_tab_2);
				if (tab2 != null)
					tab2.setVisibility(View.VISIBLE);
				if (contentLayout != null)
					contentLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Empty and loading share noneLayout and differ only in its text and the progress bar, which
	 * restarts from 0 on loading. Unknown states change nothing.
	 */
	public final void setLoadState(int loadState) {
		switch (loadState) {
			case PAGE_STATE_LOADED:
				if (hasContentLayout != null) {
					hasContentLayout.setVisibility(View.VISIBLE);
				}
				if (noneLayout != null) {
					noneLayout.setVisibility(View.GONE);
				}
				if (this.emptyText != null)
					this.emptyText.setText(R.string.content_none);
				if (loadingBar != null)
					loadingBar.setVisibility(View.INVISIBLE);
				break;

			case PAGE_STATE_EMPTY:
				if (hasContentLayout != null) {
					hasContentLayout.setVisibility(View.GONE);
				}
				if (noneLayout != null) {
					noneLayout.setVisibility(View.VISIBLE);
				}
				if (this.emptyText != null)
					this.emptyText.setText(R.string.content_none);
				if (loadingBar != null)
					loadingBar.setVisibility(View.INVISIBLE);
				break;

			case PAGE_STATE_LOADING:
				if (hasContentLayout != null) {
					hasContentLayout.setVisibility(View.GONE);
				}
				if (noneLayout != null) {
					noneLayout.setVisibility(View.VISIBLE);
				}
				if (this.emptyText != null)
					this.emptyText.setText(R.string.label_wait_for_chapter_split);
				if (loadingBar != null) {
					loadingBar.setProgress(0);
					loadingBar.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Hook for the toolbar back button; the hardware back key goes through handleBackKey instead.
	 */
	public void onBackClick() {

	}

	/**
	 * onTabSelecting runs before any visibility change and onTabChanged after them. The bookmark
	 * label is built on first use with the launch extras and added full size to contentFrame;
	 * later selections call refresh and show. If the factory returns null, the field stays null
	 * and the next selection tries again.
	 */
	public final void selectContentTab(int position) {
		onTabSelecting(position);
		clearContentTabSelection();
		switch (position) {
			case TAB_CONTENT:
				TextView tabTitle = (TextView) findViewById(R.id.content_1);
				if (tabTitle != null)
					tabTitle.setSelected(true);
				if (contentLayout != null) {
					contentLayout.setVisibility(View.VISIBLE);
				}
				if (bookmarkLabel != null) {
					bookmarkLabel.setVisible(false);
				}
				if (secondaryLabel != null) {
					secondaryLabel.setVisible(false);
				}
				// No null check here, because initView has already found right_view in the same
				// layout.
				TextView right_view = (TextView) findViewById(R.id.right_view);
				right_view.setVisibility(View.GONE);
				break;
			case TAB_BOOKMARK:
				tabTitle = (TextView) findViewById(R.id.bookmark_1);
				if (tabTitle != null)
					tabTitle.setSelected(true);
				if (bookmarkLabel == null) {
					bookmarkLabel = LabelFactory.create(BookMarkDetailLabel.class,
							this, getIntentExtras());
					if (bookmarkLabel != null && bookmarkLabel.getView() != null && contentFrame != null) {
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
						contentFrame.addView(bookmarkLabel.getView(), layoutParams);
						bookmarkLabel.show();
					}
				} else {
					bookmarkLabel.refresh();
					bookmarkLabel.show();
				}

				if (contentLayout != null) {
					contentLayout.setVisibility(View.GONE);
				}
				if (secondaryLabel != null) {
					secondaryLabel.setVisible(false);
				}
				break;
			default:
				break;
		}
		onTabChanged(position);
	}

	/**
	 * Same flow for tab row two, except that secondaryLabel's visibility is never changed here.
	 */
	public final void selectBookmarkTab(int position) {
		onTabSelecting(position);
		clearBookmarkTabSelection();
		switch (position) {
			case TAB_CONTENT:
				TextView tabTitle = (TextView) findViewById(R.id.content_2);
				if (tabTitle != null)
					tabTitle.setSelected(true);
				if (contentLayout != null) {
					contentLayout.setVisibility(View.VISIBLE);
				}
				if (bookmarkLabel != null) {
					bookmarkLabel.setVisible(false);
				}
				TextView right_view = (TextView) findViewById(R.id.right_view);
				right_view.setVisibility(View.GONE);
				break;
			case TAB_BOOKMARK:
				tabTitle = (TextView) findViewById(R.id.bookmark_2);
				if (tabTitle != null)
					tabTitle.setSelected(true);
				if (bookmarkLabel == null) {
					bookmarkLabel = LabelFactory.create(BookMarkDetailLabel.class,
							this, getIntentExtras());
					if (bookmarkLabel != null && bookmarkLabel.getView() != null && contentFrame != null) {
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
						contentFrame.addView(bookmarkLabel.getView(), layoutParams);
						bookmarkLabel.show();
					}
				} else {
					bookmarkLabel.refresh();
					bookmarkLabel.show();
				}

				if (contentLayout != null) {
					contentLayout.setVisibility(View.GONE);
				}
			// The bookmark case falls into default, which only breaks.
			default:
				break;
		}
		onTabChanged(position);
	}

	/**
	 * Hooks called before and after each tab switch, with the requested position.
	 */
	public void onTabSelecting(int position) {
	}

	public void onTabChanged(int position) {
	}

	/**
	 * Clears row one's selected state, so only the tab chosen afterwards is highlighted.
	 */
	public final void clearContentTabSelection() {
		TextView tabTitle = (TextView) findViewById(R.id.content_1);
		if (tabTitle != null)
			tabTitle.setSelected(false);
		tabTitle = (TextView) findViewById(R.id.bookmark_1);
		if (tabTitle != null)
			tabTitle.setSelected(false);
	}

	/**
	 * Row-two counterpart of clearContentTabSelection.
	 */
	public final void clearBookmarkTabSelection() {
		TextView tabTitle = (TextView) findViewById(R.id.content_2);
		if (tabTitle != null)
			tabTitle.setSelected(false);
		tabTitle = (TextView) findViewById(R.id.bookmark_2);
		if (tabTitle != null)
			tabTitle.setSelected(false);
	}

	/**
	 * Empty hook for subclasses.
	 */
	public void onPageDetached() {
	}

	/**
	 * Writes the "current/total" text that the picker and the jump dialog parse back, so this
	 * format has to stay as it is. With 1/1, the previous button shows contents_last_page and the
	 * next button shows refresh.
	 */
	public void updatePageInfo(int current, int total) {
		pageNumberText.setText(current + "/" + total);

		if (current <= 1) {
			prevPageButton.setText(getString(R.string.contents_last_page));
		} else {
			prevPageButton.setText(getPageButtonText(R.string.prev_page,
					total));
		}

		if (current >= total) {
			nextPageButton.setText(getString(R.string.refresh));
		} else {
			nextPageButton.setText(getPageButtonText(R.string.next_page,
					total));
		}

	}

}
