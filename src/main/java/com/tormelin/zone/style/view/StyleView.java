/*
 * Renders one list item that shows a group of portal forms beneath a tabbed top bar, followed by a
 * load-more footer and a thin divider line, all stacked in a vertical shell built once in the
 * constructor. bindStyle drives binding: it stores the style metadata, drops old forms, flags
 * read-more forms, sizes the form array, then fills the top bar with tabs and right-hand labels
 * and selects a tab. Selecting a tab runs tabChangeListener, which shows the matching form child
 * and binds it with this view's listeners and a per-tab Bundle kept inside itemBundle. Forms
 * report their pagination back through OnDetailStyleViewMoreListener, which drives the footer, and
 * footer clicks request further pages through StyleMoreObserver, whose callbacks arrive in
 * moreListener. itemBundle carries shared state such as the selected tab index, while
 * dispatchTouchEvent tracks the pressed child so item clicks fire only when press and release hit
 * the same child.
 */
package com.tormelin.zone.style.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.ToastHelper;
import com.tormelin.common.view.TabGroup;
import com.tormelin.common.view.ViewHelper;
import com.tormelin.frameutil.ResourceExtractor;
import com.tormelin.mainutil.tutil.Utils;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.ndaction.NdAction;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.StyleMoreObserver;
import com.tormelin.zone.style.StylePagination;

import java.io.Serializable;
import java.util.ArrayList;

public class StyleView extends SuperStyleView {
	/**
	 * Tab text size used for plain captions; buildTabs computes a smaller value when a caption
	 * carries a count line.
	 */
	public static final int DEFAULT_TEXT_SIZE = 18;
	/**
	 * Top bar height in pixels, first read from the standard dimension; buildTabs overwrites it
	 * per form, and bindTopBar, setupTabGroup and findTouchedView read the value left by the last
	 * captioned form.
	 */
	public int topBarHeight;
	public int tabTextSize;
	public StyleHelper.StyleFromMeta styleMeta;
	public StyleMoreObserver moreObserver;
	public Context context;
	public FrameLayout formContainer;

	/**
	 * One slot per portal form, allocated empty by buildFormViews and set to null by clearForms
	 * and destroy; readers must expect both null slots and a null array.
	 */
	public FormView[] formViews;

	public View footer;
	public TextView loadMoreButton;
	public View loadMoreBar;

	public View shellView;
	public View driverView;
	public View topPaddingView;
	/**
	 * Raw top padding in pixels; updateTopPadding subtracts a 3dp shadow and adds topPaddingWrap
	 * before applying it, and only for the item at position 0.
	 */
	public int topPadding;
	public int topPaddingWrap;
	public View topBar;

	public StyleListView listView;

	/**
	 * Passed to each bound form as its view_page_support_damping parameter.
	 */
	public boolean viewPageDamping;

	public boolean newStyle = true;

	public SuperStyleView.OnStyleLayoutMoreListener layoutMoreListener;

	/**
	 * Child that received the last ACTION_DOWN; dispatchSetPressed forwards pressed state to it
	 * alone and forgets it on release.
	 */
	public View pressedView;

	/**
	 * True from ACTION_DOWN until an ACTION_UP lands on a different child; isClickable and the
	 * item click listeners read it.
	 */
	public boolean touchActive;

	/**
	 * With a specified pagination the click is forwarded as that pagination's list action;
	 * otherwise the button is swapped for the progress bar and another page is requested only
	 * while records remain. Example: pageIndex 2, pageSize 10, recordNum 25 gives 20 < 25, so a
	 * request is sent.
	 */
	public View.OnClickListener loadMoreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final StylePagination pg = pagination;

			if (pg != null) {
				if (pg.isSpecify) {
					String action = pg.listButtonAction;

					if (onStyleClickListener != null) {
						onStyleClickListener.onStyleClick(null, action, view, null);
					}
				} else {
					if (loadMoreBar != null) {
						loadMoreBar.setVisibility(View.VISIBLE);
					}

					if (loadMoreButton != null) {
						loadMoreButton.setVisibility(View.INVISIBLE);
					}

					if (pg.pageIndex * pg.pageSize < pg.recordNum) {
						if (moreObserver != null) {
							moreObserver.requestMore(dataPullover, pg, moreListener);
						}
					}
				}
			}
		}

	};
	/**
	 * Results for a pagination other than the current one, compared by reference, only show the
	 * failure toast, so a late reply for an older pagination cannot toggle the current footer.
	 */
	public StyleMoreObserver.Listener moreListener = new StyleMoreObserver.Listener() {

		@Override
		public void onLoadFailed(StylePagination pp) {
			ToastHelper.showToast(R.string.network_error);

			if (pp == pagination) {
				if (loadMoreBar != null) {
					loadMoreBar.setVisibility(View.INVISIBLE);
				}

				if (loadMoreButton != null) {
					loadMoreButton.setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onLoadSucceeded(StylePagination pp, ProtocolData.PortalForm ff) {
			if (pp == pagination) {
				if (loadMoreBar != null) {
					loadMoreBar.setVisibility(View.INVISIBLE);
				}

				if (loadMoreButton != null) {
					loadMoreButton.setVisibility(View.VISIBLE);
				}

				// Redraws the footer from the updated pagination, hiding it once every record has
				// been loaded.
				bindLoadMoreFooter(pp);
			}
		}

	};
	public TabGroup.OnTabClickAgainListener tabClickAgainListener = new TabGroup.OnTabClickAgainListener() {
		@Override
		public void onTabClickAgain(TabGroup tabGroup, int curIndex) {
		}
	};
	/**
	 * Pagination of the form currently shown, replaced whenever a form reports a change; both
	 * footer listeners compare against it.
	 */
	public StylePagination pagination;
	/**
	 * onPrepare records the new index in itemBundle before the switch, so state listeners and
	 * later resolveTabIndex calls see the new tab.
	 */
	public TabGroup.OnTabChangeListener tabChangeListener = new TabGroup.OnTabChangeListener(0) {
		@Override
		public void onPrepare(int tabIndex) {
			if (itemBundle != null) {
				itemBundle.putInt("item_tabindex", tabIndex);
			}

			if (onItemStateChangedListener != null) {
				onItemStateChangedListener.onItemStateChanged(itemBundle);
			}

		}

		@Override
		public void onTabChanged(TabGroup tabGroup, int newTabIndex) {

			// Shows only the child at the new index and hides every other child with GONE; an
			// index at or past the child count leaves everything unchanged, for example 3 children
			// and tab 3.
			int formCount = -1;
			if (formContainer != null) {

				formCount = formContainer.getChildCount();
				if (formCount <= newTabIndex) {
					return;
				}

				for (int i = 0; i < formCount; ++i) {

					View child = formContainer.getChildAt(i);
					if (child != null) {

						if (i == newTabIndex) {
							child.setVisibility(View.VISIBLE);

							if (child instanceof FormView) {
								((FormView) child).setCurTabIndex(newTabIndex);
								((FormView) child).reset(null, null);

								// 确保 更新data
								ProtocolData.PortalForm ff;
								// The form is read by the same index as the child, so children of
								// formContainer are expected to line up one-to-one with the
								// styleMeta forms.
								ff = styleMeta.getForms().get(newTabIndex);
								FormView view = ((FormView) child);

								view.setStyleView(StyleView.this);
								view.setTabIndex(i);
								view.setCurTabIndex(newTabIndex);
								view.setHasNext(hasNext);
								view.setModelCode(modelCode);
								// Marked as the only form only when the style allows it and the
								// container holds exactly one child.
								view.setOnlyOne(onlyOne && (formCount == 1));

								// Each tab keeps its own state key, built from this view's key
								// plus the tab index.
								view.setStateKey(buildStateKey(i));
								view.setStyleViewBuilder(styleViewBuilder);
								view.setDataPullover(dataPullover);
								view.setDrawablePullover(drawablePullover);
								view.setOnStyleClickListener(onStyleClickListener);
								view.setOnItemStateChangedListener(onItemStateChangedListener);
								// A fresh listener per bind routes this form's pagination and
								// load-more state to the shared footer.
								view.setOnStyleViewMoreListener(new OnDetailStyleViewMoreListener());
								view.setOnStyleLayoutMoreListener(layoutMoreListener);
								view.setArguments(arguments);

								// The tab Bundle lives inside itemBundle, so values put into it
								// persist across tab switches.
								Bundle data = getTabBundle(i);

								// Captions split by a carriage return are the count captions that
								// buildTabs renders on two lines; such forms are flagged as search
								// filters.
								data.putBoolean("search_filter",
										!TextUtils.isEmpty(ff.caption) && ff.caption.contains("\r"));

								view.setItemBundle(data);

								Bundle paramters = new Bundle();
								// 在tab里的ViewPage 也支持参加阻尼检测。
								paramters.putInt("item_list_index", i);
								paramters.putBoolean("view_page_support_damping", viewPageDamping);
								view.bindForm(ff, paramters);

								view.setVisibility(View.VISIBLE);

							}

						} else {
							child.setVisibility(View.GONE);
							if (child instanceof FormView) {
								((FormView) child).setCurTabIndex(newTabIndex);
							}
						}
					}
				}

			}
		}

	};

	/**
	 * Handed to each bound form; its callbacks replace the shared pagination and enable or disable
	 * the footer button.
	 */
	public class OnDetailStyleViewMoreListener implements
			SuperStyleView.OnStyleViewMoreListener {

		public OnDetailStyleViewMoreListener() {
		}

		@Override
		public void onPaginationChanged(StylePagination pg) {
			pagination = pg;
			bindLoadMoreFooter(pagination);
		}

		@Override
		public void onLoadMoreEnabled(boolean enabled) {
			updateLoadMoreClickable(enabled);
		}
	}

	/**
	 * Delegates defaults and layout to the two-argument constructor, then also records the context
	 * in the public field.
	 */
	public StyleView(Context context) {
		this(context, null);

		this.context = context;
	}

	public StyleView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initDefaults(context);
		initLayout(context);
	}

	/**
	 * Creates the observer that performs load-more requests and sets bar height and tab text size
	 * to their standard values.
	 */
	private void initDefaults(Context context) {
		moreObserver = new StyleMoreObserver(context);
		topBarHeight = (int) ResourceExtractor.getDimension(R.dimen.syt_top_bar_height);
		tabTextSize = DEFAULT_TEXT_SIZE;
	}

	/**
	 * Stacks, top to bottom, a hidden 10dp padding view, the inflated top bar, the form container,
	 * the footer and a 2px divider; the order of the addView calls fixes that vertical order.
	 */
	private void initLayout(Context context) {
		final LinearLayout shell;
		LinearLayout.LayoutParams pagerParams;

		shell = new LinearLayout(context);
		shell.setOrientation(LinearLayout.VERTICAL);
		this.shellView = shell;

		topPaddingView = new FrameLayout(getContext());
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Utils.dpToPxInt(10.0F));
		shell.addView(topPaddingView, params); // 规则10dp的顶padding
		topPaddingView.setVisibility(View.GONE);

		topBar = View.inflate(getContext(), R.layout.style_panel_top_bar, null);
		shell.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		formContainer = new FrameLayout(context);
		pagerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		shell.addView(formContainer, pagerParams);

		footer = View.inflate(getContext(), R.layout.style_footer, null);
		loadMoreButton = (TextView) footer.findViewById(R.id.btn_load_more);
		loadMoreBar = footer.findViewById(R.id.bar_load_more);

		shell.addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		driverView = new FrameLayout(context);
		driverView.setBackgroundResource(R.drawable.line_rank_style_repeat);
		// This divider's visibility is later driven by setDriverVisibility.
		shell.addView(driverView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));

		addView(shell, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Disabling removes the listener entirely, so taps on the button do nothing until a form
	 * enables it again.
	 */
	private void updateLoadMoreClickable(boolean clickable) {
		if (loadMoreButton != null) {
			loadMoreButton.setOnClickListener(clickable ? loadMoreClickListener : null);
		}
	}

	/**
	 * A null pagination hides the footer; a specified one always shows a read-more button;
	 * otherwise the load-more footer shows only while records remain. Example: pageIndex 3,
	 * pageSize 10, recordNum 30 gives 30 >= 30, so it is hidden.
	 */
	private void bindLoadMoreFooter(StylePagination pg) {
		if (pg == null) {
			if (footer != null) {
				footer.setVisibility(View.GONE);
			}

		} else if (pg.isSpecify) {

			if (loadMoreButton != null) {
				loadMoreButton.setText(R.string.style_read_more);
			}

			if (footer != null) {
				footer.setVisibility(View.VISIBLE);
			}

		} else {
			if (loadMoreButton != null) {
				loadMoreButton.setText(R.string.style_load_more);
			}

			if (pg.pageIndex * pg.pageSize >= pg.recordNum) {
				if (footer != null) {
					footer.setVisibility(View.GONE);
				}
			} else {
				if (footer != null) {
					footer.setVisibility(View.VISIBLE);
				}
			}

		}

	}

	/**
	 * 处理不同的头部的布局
	 * 
	 * @param group
	 * @param align
	 */
	public final void applyGroupAlign(TabGroup group, NdDataConst.AlignType align) {

		if (group == null) {
			return;
		}

		// A missing alignment is treated as left; left and right shrink the tab group to its
		// content, while center stretches it across the bar.
		if (align == null || align == NdDataConst.AlignType.LEFT) {

			setTabWidth(group, ViewGroup.LayoutParams.WRAP_CONTENT);

			ResourceExtractor.getDimension(R.dimen.syt_padding_top_bar_left);

		} else if (align == NdDataConst.AlignType.CENTER) {

			setTabWidth(group, ViewGroup.LayoutParams.MATCH_PARENT);

		} else if (align == NdDataConst.AlignType.RIGHT) {
			setTabWidth(group, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 设置opt的可点击
	 * 
	 * @param itemView
	 * @param list_index
	 * @param position_id
	 * @param formStype
	 * @param item
	 * @return
	 */
	public View bindItemClick(View itemView, int list_index, int position_id, NdDataConst.FormStyle formStype,
			ProtocolData.PortalItem_BaseStyle item) {
		return bindItemClickWithExtras(itemView, list_index, position_id, formStype, item, null);
	}

	/**
	 * 设置opt的可点击
	 * 
	 * @param itemView
	 * @param list_index
	 * @param position_id
	 * @param formStype
	 * @param item
	 * @param extras
	 * @return
	 */
	public View bindItemClickWithExtras(final View itemView, final int list_index, final int position_id,
			final NdDataConst.FormStyle formStype, final ProtocolData.PortalItem_BaseStyle item, final Bundle extras) {

		// A null view is returned as is, with no listener set.
		if (itemView != null) {

			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Copies itemBundle so extras merged for this click do not leak into the
					// shared bundle.
					Bundle bundle = new Bundle(itemBundle);

					if (extras != null) {
						bundle.putAll(extras);
					}

					// touchActive blocks the click when the finger was released over a different
					// child than it went down on.
					if (onStyleClickListener != null && item != null && touchActive) {
						onStyleClickListener.onStyleClick(formStype, ProtocolDataUtils.getHref(item), itemView,
								bundle);
					}

				}

			});

		}

		return itemView;
	}


	/**
	 * Returns the first visible child of the form container that is in pressed state, or null when
	 * none is.
	 */
	public final View findPressedChild() {
		View view;

		if(formContainer != null){
			int formCount = formContainer.getChildCount();
			for(int i = 0;i < formCount;i++){
				view = formContainer.getChildAt(i);
				if(view.getVisibility() == View.VISIBLE && view.isPressed()){
					return view;
				}
			}
		}

		return null;
	}

	public FormView getFormView(int index) {
		// Returns null before buildFormViews has run or when the index is at or past the array
		// length; the slot itself may still be null.
		if (formViews != null && index < formViews.length) {
			return formViews[index];
		}

		return null;
	}

	public int getFormCount() {
		return formViews == null ? 0 : formViews.length;
	}

	/**
	 * Picks the form at the resolved tab index, or null when there is no metadata, no forms or the
	 * index is out of range.
	 */
	public final ProtocolData.PortalForm resolveCurrentForm() {
		int tabIndex;
		StyleHelper.StyleFromMeta pn;
		ArrayList<ProtocolData.PortalForm> forms;
		int formCount;

		pn = styleMeta;
		if (pn != null) {

			tabIndex = resolveTabIndex();
			forms = pn.getForms();
			if (forms != null) {
				formCount = forms.size();

				if (formCount > 0 && tabIndex < formCount) {
					return forms.get(tabIndex);
				}
			}
		}

		return null;
	}

	/**
	 * Reads the stored tab index, defaulting to 0; when is_view_init is set, the index is mapped
	 * once through findFocusIndex and stored back, and the flag is cleared so later calls return
	 * the stored value unchanged.
	 */
	public final int resolveTabIndex() {
		int tabIndex = 0;
		StyleHelper.StyleFromMeta pn;
		if (itemBundle != null) {
			tabIndex = itemBundle.getInt("item_tabindex", 0);

			if (itemBundle.getBoolean("is_view_init")) {
				pn = styleMeta;
				if (pn != null) {
					tabIndex = pn.findFocusIndex(tabIndex);
					itemBundle.putInt("item_tabindex", tabIndex);
					itemBundle.putBoolean("is_view_init", false);
				}
			}
		}

		return tabIndex;

	}

	public View getShellView() {
		return shellView;
	}

	public StyleHelper.StyleFromMeta getStyleMeta() {
		return styleMeta;
	}

	public StyleLayout getParentLayout() {
		View listView = this.listView;
		ViewParent parent;

		if (listView != null) {
			parent = listView.getParent();
			if (parent != null && parent instanceof StyleLayout) {
				return (StyleLayout) parent;
			}
		}

		return null;
	}

	public StyleListView getListView() {
		return listView;
	}

	public String tabBundleKey(int tabIndex) {
		return "__STAB_" + tabIndex;
	}

	/**
	 * Appends the tab index to this view's state key; for index 2 the key ends in ", tabIndex=2".
	 */
	public final String buildStateKey(int tabIndex) {
		StringBuilder keyBuilder = new StringBuilder();
		keyBuilder.append(getStateKey());
		keyBuilder.append(", tabIndex=");
		keyBuilder.append(tabIndex);
		return keyBuilder.toString();
	}

	public int getTopBarHeight() {
		return topBarHeight;
	}

	/**
	 * Binds the right-hand new-tab label and returns flag 4 when its caption is non-empty, else 0;
	 * the click resolves the current form again at click time, so it follows later tab changes.
	 */
	public final int bindNewTabLabel(final ProtocolData.PortalForm form) {
		TextView newTabLabel;
		int mark = 0;

		if (form != null) {
			newTabLabel = (TextView) topBar.findViewById(R.id.top_new_label_right);
			newTabLabel.setText(form.newTabButtonCaption);

			newTabLabel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ProtocolData.PortalForm pf = resolveCurrentForm();
					if (pf != null && onStyleClickListener != null) {
						onStyleClickListener.onStyleClick(NdDataConst.FormStyle.toFormStyle(pf.style),
								pf.newTabButtonAction, StyleView.this, itemBundle);
					}
				}

			});

			if (!TextUtils.isEmpty(form.newTabButtonCaption)) {
				mark |= 4;
			}
		}

		return mark;
	}

	/**
	 * Binds the right-hand tab label and returns flag 2 when its caption is non-empty; bindTopBar
	 * ORs this with the new-tab flag.
	 */
	public final int bindTabLabel(final ProtocolData.PortalForm form) {
		TextView tabLabel;
		int mark = 0;

		if (form != null) {

			tabLabel = (TextView) topBar.findViewById(R.id.top_label_right);
			tabLabel.setText(form.tabButtonCaption);

			tabLabel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!Utils.isClickAllowed(view.hashCode(), 1000)) { // 防止快速重复点击
						return;
					}
					ProtocolData.PortalForm pf = resolveCurrentForm();

					if (pf == null) {
						return;
					}

					// Actions starting with ndaction:refresh are forwarded directly, without
					// marking a data change or touching cached form data.
					if (pf.tabButtonAction != null && pf.tabButtonAction.indexOf("ndaction:refresh") == 0) {
						if (onStyleClickListener != null) {
							onStyleClickListener.onStyleClick(NdDataConst.FormStyle.toFormStyle(pf.style),
									pf.tabButtonAction, StyleView.this, itemBundle);
						}

						return;
					}

					int tabIndex;
					int show_type = 0;

					// When itemBundle is null the index falls back to -1 and show_type stays 0, so
					// only the plain click is forwarded.
					if (null != onStyleClickListener) {
						if (itemBundle != null) {
							itemBundle.getInt("item_position");
							tabIndex = itemBundle.getInt("item_tabindex");

							// Tells the click handler that the form's data source changes to the
							// tab button action.
							itemBundle.putInt("data_chang", 1);
							itemBundle.putString("url_data_chang", pf.tabButtonAction);

							show_type = getIntValue("specify_type", 0);
						} else {
							tabIndex = -1;
						}

						// show_type 1 is stored by checkSpecifyAction for readajax forms; before
						// forwarding, the current form's data is cached under data_cache, the form
						// is reset, and the data type change and a layout request are flagged.
						if (show_type == 1) {
							int count;
							ProtocolData.PortalForm pn;

							if (styleMeta != null && styleMeta.getForms() != null
									&& styleMeta.getForms().size() > tabIndex) {
								pn = styleMeta.getForms().get(tabIndex);

								// Falls back to a row count of 4 when the form entry is null.
								count = pn != null ? pn.rowCol : 4;

								FormView child = getFormView(tabIndex);
								if (child != null) {

									child.setRowCol(count);

									Object list = child.getData();
									if (list != null && list instanceof Serializable) {
										putSerializableValue("data_cache", (Serializable) list, true);
									}

									child.resetData(true);
								}
							}

							putIntValue("data_opt", 1); // 数据类型变化
							putBooleanValue("is_request_layout", true);
						}

						onStyleClickListener.onStyleClick(NdDataConst.FormStyle.toFormStyle(pf.style),
								pf.tabButtonAction, StyleView.this, itemBundle);
					}

				}

			});

			if (!TextUtils.isEmpty(form.tabButtonCaption)) {
				mark |= 2;
			}
		}

		return mark;
	}

	/**
	 * 设置上面的tab标签
	 * 
	 * @return
	 */
	public final TabGroup.Tab[] buildTabs() {

		// Builds one tab per form with a non-empty caption, skipping the rest, and returns null
		// when there are no forms or none qualify.
		ArrayList<TabGroup.Tab> tabList;
		ProtocolData.PortalForm form;
		ArrayList<ProtocolData.PortalForm> formList;
		String[] tags;

		boolean b_query = false;

		formList = styleMeta.getForms();
		if (formList == null || formList.isEmpty()) {
			return null;
		}

		int formCount = formList.size();

		tabList = new ArrayList<TabGroup.Tab>(formCount);

		b_query = itemBundle.getBoolean("item_tabindex_query", false);

		int i;
		for (i = 0; i < formCount; ++i) {
			form = styleMeta.getForms().get(i);
			if (form == null || TextUtils.isEmpty(form.caption)) {
				continue;
			}

			// A caption made of a title and a digit-only count separated by a carriage return
			// becomes a two-line tab on a taller bar; any other caption becomes a plain tab at the
			// default size. Each branch overwrites topBarHeight and tabTextSize, so the last
			// captioned form decides both.
			tags = TextUtils.split(form.caption, "\r");
			if (tags != null && tags.length == 2 && !TextUtils.isEmpty(tags[1]) && TextUtils.isDigitsOnly(tags[1])) { // 带数字的tab标签
				topBarHeight = (int) ResourceExtractor.getDimension(R.dimen.syt_top_bar_height_2);

				int textHeight = Utils.dpToPxInt(14.0f);
				// Fits two 14dp lines into the bar and converts the result to sp. Example: a 100px
				// bar, 14dp = 28px and scaledDensity 2 give (100 - 56) / 4 = 11.
				tabTextSize = (int) ((topBarHeight - textHeight * 2) / (getResources().getDisplayMetrics().scaledDensity * 2));

				CharSequence caption = form.caption.replace("\r", "\n");

				// A nonzero count is formatted and, unless an earlier tab already did so, makes
				// this tab the selected one; item_tabindex_query limits that to the first such
				// tab.
				if (!tags[1].equals("0")) {
					caption = ViewHelper.formatNumberCaption(getContext(), caption);
					if (!b_query) {
						itemBundle.putInt("item_tabindex", i);
						itemBundle.putBoolean("item_tabindex_query", true);
						b_query = true;
					}
				}

				tabList.add(new TabGroup.Tab(caption));
			} else { // 普通的tab标签
				topBarHeight = (int) ResourceExtractor.getDimension(R.dimen.syt_top_bar_height);
				tabTextSize = DEFAULT_TEXT_SIZE;
				tabList.add(new TabGroup.Tab(form.caption));
			}

		}

		if (tabList.isEmpty()) {
			return null;
		}

		return (TabGroup.Tab[]) tabList.toArray(new TabGroup.Tab[formCount]);
	}

	/**
	 * Does nothing for a null group or an empty tab array. Sound effects are switched off while
	 * the tabs are configured and selected, and restored only if they were on before.
	 */
	public void setupTabGroup(TabGroup group, TabGroup.Tab[] tabs, int tabIndex,
			TabGroup.OnTabChangeListener listener, TabGroup.OnTabClickAgainListener clickAgainListener) {
		if (group == null || tabs == null || tabs.length <= 0) {
			return;
		}

		group.setTabs(tabs);
		
		boolean soundEnabled = group.isSoundEffectsEnabled();
		if(soundEnabled){
			group.setSoundEffectsEnabled(false);
		}

		group.setTabDividerResource(R.drawable.title_center_separator, 2);

		group.setTabTextSize(tabTextSize);
		group.setTabTextStyle(TabGroup.TextStyle.NORMAL);
		group.setTabTitleColorStateListResource(R.color.uniform_light_gray_black_selector);
		group.setTabBackgroundResource(R.drawable.title_selector);

		// Uses the topBarHeight computed by buildTabs, so buildTabs must run before this call.
		group.setTabParams(ViewGroup.LayoutParams.WRAP_CONTENT, topBarHeight, 1);
		
		int _8Dp = Utils.dpToPxInt(8.0F);
		group.setTabPadding(_8Dp, -1, _8Dp, -1);

		group.setOnTabChangeListener(listener);
		group.setClickAgainListener(clickAgainListener);
		// A negative index or one at or above the tab count falls back to tab 0.
		group.setSelectedTabIndex(tabIndex >= tabs.length || tabIndex < 0 ? 0 : tabIndex, false);
		
		if(soundEnabled){
			group.setSoundEffectsEnabled(true);
		}
	}

	/**
	 * Releases the load-more observer and destroys every form, then drops the array, so pause and
	 * resume do nothing afterwards.
	 */
	@Override
	public void destroy() {
		// 清理 moreObserver
		if (moreObserver != null) {
			moreObserver.release();
		}

		// 清理 formViews
		if (formViews != null && formViews.length > 0) {
			for (FormView formView : formViews) {
				if (formView != null) {
					formView.destroy();
				}
			}

			formViews = null;
		}
	}

	/**
	 * Forwards the pressed state only to the child under the last touch instead of to every child;
	 * on release that child is forgotten, so the list view is then given a null motion view.
	 */
	@Override
	public void dispatchSetPressed(boolean pressed) {
		if (pressedView != null) {
			pressedView.setPressed(pressed);

			if (!pressed) {
				pressedView = null;
			}
		}

		if (listView != null) {
			listView.setMotionView(pressedView);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		View child;
		boolean handled;

		// The child is located before the event is dispatched, so the ACTION_UP comparison uses
		// the position where the finger was lifted.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		child = findTouchedView((int) event.getX(), (int) event.getY());

		switch (action) {
		// touchActive is cleared before super.dispatchTouchEvent runs, so click listeners fired by
		// this release already see the mismatch.
		case MotionEvent.ACTION_UP:
			if (pressedView != child) {
				// 如果手指按下和抬起不在同一个子组件上，则该view不是可点击状态
				touchActive = false;
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// A new press re-enables clicks, un-presses a different previously pressed child, and
			// setPressed(true) then presses only the new child through dispatchSetPressed.
			touchActive = true;

			if (pressedView != null) {
				if (pressedView != child) {
					if(pressedView.isPressed()){
						//恢复上一个非空子View
						pressedView.setPressed(false);
					}
				}
			}

			// 更新当前touch触发的View
			pressedView = child;
			
			//更新其自身或子组件被点击事件
			setPressed(true);
			break;
		default:
			break;
		}

		handled = super.dispatchTouchEvent(event);

		switch (action) {
		// Whatever happened during dispatch, a release or cancel leaves the tracked child
		// unpressed.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pressedView != null) {
				pressedView.setPressed(false);
			}
			break;
		default:
			break;
		}

		return handled;
	}

	/**
	 * Clickable exactly while touchActive holds.
	 */
	@Override
	public boolean isClickable() {
		return touchActive;
	}

	public void setDriverVisibility(int visibility) {
		if (this.driverView != null) {
			this.driverView.setVisibility(visibility);
		}
	}

	public void setDriverVisibility(StyleHelper.StyleFromMeta styleMeta, Bundle it) {
		if (this.driverView != null) {
			this.driverView.setVisibility(shouldShowDriver(styleMeta, it) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Hidden when there is no metadata, no forms, no bundle or the stored tab index is out of
	 * range, and also when the selected form is an OPT_WIDGET_BUTTON whose mock type is
	 * DETAIL_RPRCO; shown otherwise.
	 */
	public boolean shouldShowDriver(StyleHelper.StyleFromMeta styleMeta, Bundle it) {
		if ((styleMeta == null) || (styleMeta.getForms() == null) || styleMeta.getForms().isEmpty()) {
			return false;
		}

		if (it == null) {
			return false;
		}

		int tabIndex = it.getInt("item_tabindex", 0);

		if (styleMeta.getForms().size() <= tabIndex) {
			return false;
		}

		ProtocolData.PortalForm portalForm = styleMeta.getForms().get(tabIndex);
		if (((portalForm != null) && (portalForm.style == NdDataConst.FormStyle.OPT_WIDGET_BUTTON.value)
				&& (StyleHelper.getMockType(portalForm) == NdDataConst.MockType.DETAIL_RPRCO))) {
			return false;
		}

		return true;
	}

	/**
	 * Reads is_styleview_frist with a default of false; bindStyle writes false after each
	 * successful bind.
	 */
	public boolean isFirstShown() {
		return getBooleanValue("is_styleview_frist", false);
	}
	
	public boolean isNewStyle() {
		return this.newStyle;
	}
	
	public boolean isTopBarVisible(){
		return this.topBar != null && this.topBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * Asks the parent to redo its style layout only when that parent is a StyleLayout.
	 */
	@Override
	public void notifyParentLayout() {
		ViewParent parent = getParent();

		if (parent != null && parent instanceof StyleLayout) {
			((StyleLayout) parent).requestStyleLayout();
		}
	}

	/**
	 * Returns formContainer in every case. With metadata, a builder and at least one form, it
	 * resolves the tab index, which may consume the is_view_init flag, and allocates one empty
	 * slot per form.
	 */
	public final View buildFormViews(StyleHelper.StyleFromMeta pn) {
		ArrayList<ProtocolData.PortalForm> fs;
		FrameLayout.LayoutParams params;
		int formCount;

		if (pn == null || styleViewBuilder == null) {
			return formContainer;
		}

		fs = pn.getForms();
		if (fs == null || fs.isEmpty()) {
			return formContainer;
		}

		params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		formCount = fs.size();

		resolveTabIndex();

		formViews = new FormView[formCount];

		return formContainer;
	}

	public void setNewStyle(boolean newStyle) {
		this.newStyle = newStyle;
	}

	/**
	 * Order matters: old forms are cleared before the new array is sized, skipLayout is reset
	 * before bindTopBar, which returns early while it is set, and checkSpecifyAction runs before
	 * forms and top bar are built so record counts and specify_type are already adjusted. A null
	 * meta hides the shell and keeps the previous metadata.
	 */
	public void bindStyle(StyleHelper.StyleFromMeta pn) {

		if (pn != null) {
			styleMeta = pn;

			clearForms();

			skipLayout = false;

			checkSpecifyAction();

			buildFormViews(styleMeta);

			bindTopBar(styleMeta);

			updateTopPadding();

			// 标记不再是第一次访问
			putBooleanValue("is_styleview_frist", false);
		} else {
			this.setShellViewVisibility(View.GONE);
		}

	}

	/**
	 * 规则的item特殊处理（规则样式）
	 */
	public final void checkSpecifyAction() {
		if (styleMeta == null || styleMeta.getForms() == null || styleMeta.getForms().isEmpty()) {
			return;
		}

		for (ProtocolData.PortalForm item : styleMeta.getForms()) {
			if (item == null) {
				continue;
			}
			if (item.style == NdDataConst.FormStyle.TOP_IMG.value && !TextUtils.isEmpty(item.tabButtonAction)) {

				NdAction.Entity action = NdAction.Entity.parse(item.tabButtonAction, null);
				if (action != null && "readajax".equalsIgnoreCase(action.getActionName())) {
					item.recordCount = 4L;
					putIntValue("specify_type", 1); // readajax的请求
					putIntValue("specify_type", 1);
				}
			}
		}

	}

	/**
	 * 是否是列表里的最后一个元素
	 */
	@Override
	public boolean isLastItem(int position, int size) {
		// True only for the last index; for size 5 that is position 4, and for size 0 no
		// non-negative position matches.
		return position == (size - 1);
	}

	/**
	 * Empties the container without requesting layout, then detaches both listeners from every
	 * form before recycling, so recycled forms no longer hold them. Forms are recycled and the
	 * array dropped only when a builder is set.
	 */
	public void clearForms() {
		if (formContainer != null) {
			formContainer.removeAllViewsInLayout();
		}

		if (formViews != null) {
			for (FormView formView : formViews) {
				if (formView != null) {
					// 先解除监听，再回收
					formView.setOnStyleViewMoreListener(null);
					formView.setOnStyleLayoutMoreListener(null);
				}
			}
		}

		if (styleViewBuilder != null) {

			if (formViews != null) {

				for (FormView formView : formViews) {
					if (formView != null) {
						formView.recycle();
					}
				}
			}

			formViews = null;
		}
	}

	/**
	 * true rebinds everything from the current metadata; false only reapplies the top padding and
	 * requests layout.
	 */
	public void refreshStyle(boolean refreshMeta) {
		if (refreshMeta) {
			bindStyle(styleMeta);
			return;
		}

		updateTopPadding();
		super.requestLayout();
	}

	// ---------------------------------------
	// 具体子组件的处理
	// ---------------------------------------
	public boolean skipLayout;

	public final void handleTopBarAlignChange(int oldAlign, int newAlign) {
	}

	/**
	 * Left alignment keeps the tab label and spacer visible; center hides the tab label and, when
	 * the new-tab label shows, hides the spacer and gives the tab group weight 1; right hides the
	 * tab label. The divider and new-tab label follow the flag-4 test for every alignment.
	 */
	public final void handleLabelMarkChange(TabGroup group, NdDataConst.AlignType align, int mark) {

		if (group == null) {
			return;
		}

		boolean show = false;

		if (mark != 0) {
			// show is decided by ShowRightLabel for flag 4, the bit bindNewTabLabel sets for a
			// non-empty caption.
			show = NdDataConst.ShowRightLabel.is(mark, 4);
		}

		// 按对齐方式处理头部布局
		if (align == null || align == NdDataConst.AlignType.LEFT) {
			topBar.findViewById(R.id.top_label_right).setVisibility(View.VISIBLE);
			topBar.findViewById(R.id.space).setVisibility(View.VISIBLE);
			setTabWeight(group, 0);

		} else if (align == NdDataConst.AlignType.CENTER) {
			// 居中样式上的NEW标签显示
			topBar.findViewById(R.id.top_label_right).setVisibility(View.GONE);

			topBar.findViewById(R.id.space).setVisibility(show ? View.GONE : View.VISIBLE);

			setTabWeight(group, show ? 1 : 0);

		} else if (align == NdDataConst.AlignType.RIGHT) {
			topBar.findViewById(R.id.top_label_right).setVisibility(View.GONE);
			topBar.findViewById(R.id.space).setVisibility(View.VISIBLE);
			setTabWeight(group, 0);
		}

		topBar.findViewById(R.id.divider).setVisibility(show ? View.VISIBLE : View.GONE);

		topBar.findViewById(R.id.top_new_label_right).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置TabGroup的权重
	 * 
	 * @param group
	 * @param weight
	 */
	public final void setTabWeight(TabGroup group, int weight) {
		// Changes the weight only when the group sits in LinearLayout params; otherwise nothing
		// happens.
		if (group != null) {
			ViewGroup.LayoutParams params = group.getLayoutParams();
			if (params != null && params instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params).weight = weight;
			}
		}
	}

	/**
	 * 设置TabGroup的宽度
	 * 
	 * @param group
	 * @param width
	 */
	public final void setTabWidth(TabGroup group, int width) {
		// Changes the width only when the group sits in LinearLayout params; otherwise nothing
		// happens.
		if (group != null) {
			ViewGroup.LayoutParams params = group.getLayoutParams();
			if (params != null && params instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params).width = width;
			}
		}
	}

	@Override
	public void pause() {
		// Forwards pause to each non-null form; nothing happens before forms are allocated or
		// after destroy.
		if (formViews != null && formViews.length > 0) {
			for (FormView formView : formViews) {
				if (formView != null) {
					formView.pause();
				}
			}
		}
	}

	@Override
	public void resume() {
		if (formViews != null && formViews.length > 0) {
			for (FormView formView : formViews) {
				if (formView != null) {
					formView.resume();
				}
			}
		}
	}

	/**
	 * Checks the top bar first; otherwise the y coordinate is shifted up by topBarHeight when the
	 * bar is not GONE and the lookup is passed to the visible pressed form. Example: with a
	 * visible 48px bar, a touch at y 60 becomes y 12 inside the form.
	 */
	@Override
	public View findTouchedView(int pointerX, int pointerY) {
		View view;

		view = findViewAt(topBar, pointerX, pointerY);
		if (view == null) {
			// 扣除顶栏高度后的点击坐标
			int yPos = 0;

			if (this.topBar != null && this.topBar.getVisibility() != View.GONE) {
				yPos = pointerY - topBarHeight;
			} else {
				yPos = pointerY;
			}

			view = findPressedChild();
			if (view != null) {
				if (view instanceof FormView) {
					view = ((FormView) view).findTouchedView(pointerX, yPos);
				}
			}
		}

		return view;
	}

	/**
	 * Returns the per-tab Bundle stored in itemBundle under "__STAB_" plus the index, creating and
	 * storing it on first use, or null when itemBundle is null. Each call refreshes its position
	 * fields from itemBundle, and edits to the returned Bundle persist.
	 */
	public Bundle getTabBundle(int tabIndex) {

		Bundle tab = null;

		if (itemBundle != null) {
			String key = tabBundleKey(tabIndex);

			Parcelable value = itemBundle.getParcelable(key);

			if (value != null) {
				tab = (Bundle) value;
			}

			if (tab == null) {
				tab = new Bundle();
				itemBundle.putParcelable(key, tab);
			}

			tab.putInt("item_sub_position", tabIndex);
			tab.putInt("item_sub_tab_index", itemBundle.getInt("item_sub_tab_index", 0));
			tab.putInt("item_position", itemBundle.getInt("item_position", 0));
		}

		return tab;

	}

	public void setOnStyleLayoutMoreListener(SuperStyleView.OnStyleLayoutMoreListener listener) {
		layoutMoreListener = listener;
	}

	public View bindTopBar(StyleHelper.StyleFromMeta pn) {

		ProtocolData.PortalForm form;
		TabGroup.Tab[] tabs;
		int mark = 0;

		// Returns at once while skipLayout is set or when there is no top bar or no metadata.
		if (skipLayout || topBar == null || pn == null) {
			return topBar;
		}

		// buildTabs runs first because it sets the topBarHeight and tabTextSize used below.
		tabs = buildTabs();

		// 额外的右部label信息
		int atom = 0;

		// resolveCurrentForm may consume is_view_init, so the index later passed to setupTabGroup
		// is the mapped one.
		form = resolveCurrentForm();
		atom |= bindTabLabel(form);
		atom |= bindNewTabLabel(form);

		if (tabs != null && tabs.length > 0) {
			// Bit 0x10 marks tabs and 0x1 marks any right-hand label; the bar is hidden when
			// neither is set. Example: no tabs and only a tab caption give atom 2, mark 0x1 | 2 =
			// 3, and 3 & 0x11 = 1, so the bar stays visible.
			mark |= 0x10;
		}

		if (atom != 0) {
			mark |= 0x1;
		}

		TabGroup group = (TabGroup) topBar.findViewById(R.id.top_bar_group);

		ViewGroup.LayoutParams params = topBar.getLayoutParams();
		if (params != null) {
			params.height = topBarHeight;

			topBar.setLayoutParams(params);
		}

		setupTabGroup(group, tabs, resolveTabIndex(), tabChangeListener, tabClickAgainListener);

		// 对齐方式，默认左对齐
		if (form == null) {
			applyGroupAlign(group, NdDataConst.AlignType.LEFT);
		} else {
			applyGroupAlign(group, NdDataConst.AlignType.toAlignType(form.align));
		}

		// 处理topbar右侧的label
		if (form == null) {
			handleLabelMarkChange(group, NdDataConst.AlignType.LEFT, atom);
		} else {
			handleLabelMarkChange(group, NdDataConst.AlignType.toAlignType(form.align), atom);
		}

		mark |= atom;

		boolean gone = (mark & 0x11) == 0;

		topBar.setVisibility(gone ? View.GONE : View.VISIBLE);

		updateFormMargin(gone);

		return topBar;
	}

	/**
	 * Pulls the form container up by 4dp under a visible top bar and removes the offset when the
	 * bar is gone.
	 */
	public final void updateFormMargin(boolean gone) {
		if (formContainer != null) {
			ViewGroup.LayoutParams params = formContainer.getLayoutParams();
			if (params != null && params instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) params;

				marginParams.topMargin = gone ? 0 : Utils.dpToPxInt(-4.0F);
				formContainer.setLayoutParams(marginParams);
			}
		}
	}

	public void setStyleListView(StyleListView listView) {
		this.listView = listView;
	}
	
	public void setViewPageDampingSupport(boolean support){
		viewPageDamping = support;
	}
	
	public void setTopPadding(int padding){
		topPadding = padding;
	}
	
	public void setTopPaddingViewWarp(int value){
		topPaddingWrap = value;
	}
	
	/**
	 * Shows the padding view only for the item at position 0, sized from topPadding and
	 * topPaddingWrap; any other position, or a missing bundle, hides it.
	 */
	public final void updateTopPadding(){
		int visibility;
		
		if(topPaddingView != null){
			visibility = View.GONE;
			
			if(this.itemBundle != null){
				if(this.itemBundle.getInt("item_position", -1) == 0){
					visibility = View.VISIBLE;
					
					ViewGroup.LayoutParams params = topPaddingView.getLayoutParams();
					
					// 扣除阴影高度
					int paddingHeight = (topPadding - Utils.dpToPxInt(3.0F)) + topPaddingWrap;
					// Example: topPadding 30px, 3dp = 9px at density 3 and a wrap of 0 give 21px;
					// the height is written only when it differs.
					if(params != null && params.height != paddingHeight){
						params.height = paddingHeight;
					}
				}
			}
			
			topPaddingView.setVisibility(visibility);
		}
	}
	
	public void setShellViewVisibility(int visibility) {
		if (shellView != null) {
			shellView.setVisibility(visibility);
		}
	}
	
	@Override
	public void setVisibility(int visibility) {
		// Calls through only when the visibility actually changes.
		if(getVisibility() != visibility){
			super.setVisibility(visibility);
		}
	}

}
