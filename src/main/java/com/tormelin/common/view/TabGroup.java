/*
 * Builds a horizontal tab bar on a FrameLayout: construction adds a LinearLayoutCompat holding six
 * inflated TabView children whose view ids equal their positions, and setTabs later binds Tab data
 * to them and hides the unused ones. A tap reaches OnTabClickListener, which reads the view id as
 * the tab index, updates selectedIndex, currentIndex and each view's selected state, and posts
 * MSG_TAB_CHANGED to a main-looper handler that calls OnTabChangeListener.onTabChanged and clears
 * the animating flag. Click listeners are attached only by setOnTabChangeListener, so with no
 * listener a tap selects nothing. setSelectedTabIndex selects from code, either through
 * performClick or through a listener that does not notify. Most styling setters work per index or
 * across all views and return quietly on an empty view array or an out-of-range index.
 */
package com.tormelin.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tormelin.R;
import com.tormelin.home.Changdu;
import com.tormelin.mainutil.tutil.Utils;
import com.syreno.android.compat.CdViewCompat;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;

public class TabGroup extends FrameLayout {
   /**
    * Matches the six tab views that createTabContainer builds, although that method writes the
    * literal 6.
    */
   public static final int DEFAULT_TAB_COUNT = 6;
   public static final int DEFAULT_TEXT_SIZE = 14;
   public static final int ANIM_DELAY_MS = 200;
   /**
    * Handler message codes; MSG_TAB_CHANGED carries the tab index in arg1 and is the only code the
    * handler below acts on.
    */
   public static final int MSG_TAB_CHANGED = 1000;
   public static final int MSG_TAB_SELECT = 1010;
   public static final int MSG_ANIM_END = 1020;

   /**
    * A null set means no tab is disabled; disableTabs creates the set and setTabs discards it.
    */
   public HashSet<Integer> disabledTabs;
   public OnTabChangeListener tabChangeListener;
   public OnTabClickAgainListener clickAgainListener;
   /**
    * Index whose view is shown as selected; clicks on fixedIndex leave it unchanged.
    */
   public int selectedIndex;
   public boolean animateSelection;
   public TabView[] tabViews;
   public int tabCount;
   public int tabWidth;
   public Tab[] tabs;
   public LinearLayoutCompat tabContainer;
   /**
    * True while a selection is in progress; clicks are ignored until the handler clears it.
    */
   public boolean animating;
   /**
    * Index of the last accepted click. Starting at -1 makes the first click, even on tab 0, count
    * as a change rather than a repeat click.
    */
   public int currentIndex = -1;
   public int topMargin = 0;
   public long lastClickTime;
   /**
    * Number of bound tab views that are not VISIBLE, recounted by setTabVisibility and subtracted
    * from the tab count when tabWidth is computed.
    */
   public int hiddenTabCount;
   /**
    * A tab that still fires onTabChanged but never becomes selectedIndex or currentIndex; -1 means
    * no such tab.
    */
   public int fixedIndex = -1;
   /**
    * When false, dispatchTouchEvent swallows every touch before it reaches the tabs.
    */
   public boolean clickable = true;

   /**
    * Bound to the main looper, so onTabChanged always runs on the UI thread, after the click
    * handling that posted it has returned.
    */
   public Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
         switch (msg.what) {
            case MSG_TAB_CHANGED: {
               if (null != tabChangeListener) {
                  tabChangeListener.onTabChanged(TabGroup.this, msg.arg1);
                  // animating is cleared only when a listener exists; with no listener a message
                  // leaves the flag as it was.
                  animating = false;
               }
               break;
           }
         }
      }
   };

   /**
    * Runs from every constructor. tabs is still null here, so tabWidth is sized for four tabs, and
    * createTabContainer builds the six tab views.
    */
   public final void initialize(Context context, AttributeSet attrs, int defStyle) {
      animateSelection = true;
      selectedIndex = 0;

      tabWidth = computeTabWidth(context);
      tabContainer = createTabContainer();
   }

   public TabGroup(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initialize(context, attrs, defStyle);
   }

   public TabGroup(Context context, AttributeSet attrs) {
      super(context, attrs);
      initialize(context, attrs, 0);
   }
   
   public TabGroup(Context context) {
      super(context);
      initialize(context, null, 0);
   }
   
   public final boolean isCompact(){
      return false;
   }
   
   public final int computeTabWidth(Context context) {
      DisplayMetrics dm = getResources().getDisplayMetrics();
      int landscape = dm.widthPixels;
      int portrait = dm.heightPixels;
      // The smaller screen dimension is used, so the width does not change with orientation.
      int width = landscape < portrait ? landscape : portrait;
      // Divides by the visible tab count. For example, 1080 px with 5 tabs and 1 hidden gives 1080
      // / 4 = 270; with tabs still null it divides by 4.
      return width / ((tabs == null ? 4 : tabs.length) - hiddenTabCount);
   }
   
   public final void recomputeTabWidth(){
      tabWidth = computeTabWidth(getContext());
   }

   public final boolean isDisabled(int index)
   {
      return disabledTabs!=null&&disabledTabs.contains(index);
   }
   /**
    * Marks only the view at selectedIndex as selected and clears the others, which drives any
    * selected-state drawables and colors.
    */
   public final void updateSelectedStates() {
      if(getTabViewCount() > 0 ){
          for(int i=0;i<tabViews.length;i++){
              View tab = tabViews[i];
              if (tab != null) {
                  tab.setSelected(i==selectedIndex);
              }
          }
       }
   }
   
   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
       // Returning true without calling super consumes the event, so no child tab receives it.
       return clickable ? super.dispatchTouchEvent(event) : true;
   }

   /**
    * Does nothing when imgId is 0 or negative; a null compound places the image on top.
    */
   public final void setButtonCompoundDrawable(Button button, Compound compound, int imgId) {
      if (imgId > 0 && button != null) {
         Compound target = compound == null ? Compound.TOP : compound;
         switch (target) {
            case LEFT:
               button.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
               break;
            case RIGHT:
               button.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
               break;
            case BOTTOM:
               button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, imgId);
               break;
            default:
               button.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
               break;
         }
      }
   }

   /**
    * A null style leaves the typeface untouched; NORMAL and any unmatched value reset it to
    * Typeface.NORMAL.
    */
   public final void setButtonTextStyle(Button button, TextStyle style) {
      if (button != null && style != null) {
         switch (style) {
            case BOLD:
               button.setTypeface(null, Typeface.BOLD);
               break;
            case ITALIC:
               button.setTypeface(null, Typeface.ITALIC);
               break;
            case BOLD_ITALIC:
               button.setTypeface(null, Typeface.BOLD_ITALIC);
               break;
            default:
               button.setTypeface(null, Typeface.NORMAL);
               break;
         }
      }
   }
   
   /**
    * Per-tab layout parameters that also carry the drawable side, text size and text style that
    * bindTab applies to a TabView.
    */
   public static class TabParams extends LinearLayoutCompat.LayoutParams {
      public Compound compound = Compound.TOP;
      public int textSize = DEFAULT_TEXT_SIZE;
      public TextStyle textStyle = TextStyle.NORMAL;

      public TabParams(int w, int h) {
         super(w, h);
      }
      
      @SuppressLint("NewApi")
      public TabParams() {
         // Copies getDefaultTabParams: full width, wrap-content height, weight 1 and vertical
         // centering.
         super(TabGroup.getDefaultTabParams());
      }
      
      public TabParams(int w, int h, float weight) {
         super(w, h, weight);
      }

      public TabParams setCompound(Compound compound) {
         // A null compound becomes LEFT here, while setButtonCompoundDrawable treats null as TOP.
         this.compound = compound == null ? Compound.LEFT : compound;
         return this;
      }

      public TabParams setTextSize(int unit) {
         this.textSize = unit;
         return this;
      }

      public TabParams setTextStyle(TextStyle style) {
         this.textStyle = style;
         return this;
      }
   }

   /**
    * Data for one tab. bindTab prefers drawable over imgId when both are set, and a null params
    * leaves size and style as they were.
    */
   public static class Tab {
      public CharSequence title;
      public int imgId;
      public Drawable drawable;
      public TabParams params;
	  public boolean showRedPoint=false;

	   public void setShowRedPoint(boolean showRedPoint) {
		   this.showRedPoint = showRedPoint;
	   }

	   public Tab(CharSequence title) {
         this(title, 0, null);
      }

      public Tab(CharSequence title, int imgId) {
         this(title, imgId, null);
      }

      public Tab(CharSequence title, Drawable drawable) {
         this(title, drawable, null);
      }

      public Tab(CharSequence title, int imgId, TabParams params) {
         this.title = title;
         this.imgId = imgId;
         this.params = params;
      }

      public Tab(CharSequence title, Drawable drawable, TabParams params) {
         this.title = title;
         this.drawable = drawable;
         this.params = params;
      }

      public Tab setParams(TabParams params) {
         this.params = params;
         return this;
      }

      @Override
      public String toString() {
         return "Tab [title=" + title + ", imgId=" + imgId + ", params=" + params + ", isShowRed="+showRedPoint +"]";
      }
   }

   public enum Compound {
      LEFT, TOP, RIGHT, BOTTOM
   }

   public enum Layer {
      TOPPER, LOWER
   }

   public enum TextStyle {
      NORMAL, BOLD, ITALIC, BOLD_ITALIC
   }

   /**
    * onPrepare runs synchronously during the click; onTabChanged arrives later through the
    * handler.
    */
   public abstract static class OnTabChangeListener {
      public OnTabChangeListener() {
      }

      /**
       * The index argument is ignored.
       */
      public OnTabChangeListener(int index) {
      }

      /** called when the user pressed a tab to select **/
      public void onPrepare(int index) {
      }

      /** called when the tab changes **/
      public abstract void onTabChanged(TabGroup tabGroup, int index);
   }

   /**
    * Invoked when the already-current tab is clicked again and no selection is in progress.
    */
   public interface OnTabClickAgainListener {
      public void onTabClickAgain(TabGroup tabGroup, int oldIndex);

   }

   /**
    * notifyListeners is false when setSelectedTabIndex selects without a click, which suppresses
    * onPrepare, the posted onTabChanged and click-again callbacks.
    */
   public class OnTabClickListener implements View.OnClickListener {
	   public boolean notifyListeners;

	   public OnTabClickListener(boolean notifyListeners) {
         this.notifyListeners = notifyListeners;
      }

      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
         // While a change is in progress the click is only tracked and otherwise dropped.
         if (animating) {
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
         }
		  long now_time = System.currentTimeMillis();
		// The view id is the tab position, set when the view was created.
		int index = view.getId();
		if (index != currentIndex) {
			//防快速点击
            if(getContext() instanceof Changdu ){
               // Only when the context is a Changdu, clicks that Utils.isClickAllowed rejects are
               // dropped before any state changes.
               if(!Utils.isClickAllowed(4689, 500)){
                  SensorsDataAutoTrackHelper.trackViewOnClick(view);
                  return;
               }
            }
            //切换tab不可点击时不进行切换
            if(isDisabled(index)){
                // A disabled tab changes no selection state; on models starting with "HTC 802" the
                // empty placeholderHook is called.
                if(isHtcModel()){
                   placeholderHook();
                }
            }else{
               // For fixedIndex, selectedIndex keeps the old value, so onPrepare below receives
               // the previously selected index rather than the clicked one.
               if (index != fixedIndex) {
                   selectedIndex = index;
               }
    		if (tabChangeListener != null && notifyListeners) {
    			tabChangeListener.onPrepare(selectedIndex);
    		}
    		if (index != fixedIndex) {
                updateSelectedStates();
            }
    		placeholderHook();
            // Because currentIndex is not set for fixedIndex, clicking that tab again takes this
            // branch again instead of the click-again branch.
            if (index != fixedIndex) {
                currentIndex = index;
            }
            }
            // This sits outside the disabled check, so it tests isDisabled itself and a disabled
            // tab posts no onTabChanged, since the selection did not move.
            if (tabChangeListener != null && notifyListeners && !isDisabled(index)) {
				// Posted rather than called directly, so the listener runs after the selection
				// state above is settled; arg1 is the clicked index, which may be fixedIndex.
				handler.sendMessage(handler.obtainMessage(MSG_TAB_CHANGED, index, 0, null));
            }
		} else if (!animating) {
		    if (clickAgainListener != null && notifyListeners) {
		        clickAgainListener.onTabClickAgain(TabGroup.this, selectedIndex);
                if (index != fixedIndex) {
                    updateSelectedStates();
                }
		    }
		}
		
		// Recorded for every click that gets past the animating check, including disabled and
		// repeat clicks.
		lastClickTime = now_time;
		 SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
   }
   
   public final boolean isHtcModel() {
	   String model = Build.MODEL;
	   // An empty or null model string never matches.
	   return !TextUtils.isEmpty(model) && model.startsWith("HTC 802");
	}
   
   public final int passThrough(int in) {
	   return in;
	}
   
   public final void placeholderHook() {
	}
   
   public final void placeholderIndexHook(int index) {
   }

   @Override
   public void invalidate() {
      super.invalidate();
   }

   @Override
   public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
      return super.invalidateChildInParent(location, dirty);
   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
   }

   public int getSelectedIndex() {
      return selectedIndex;
   }

   public int getTabViewCount() {
      return tabViews != null ? tabViews.length : 0;
   }
   
   /**
    * Returns null for an empty view array or an index outside it.
    */
   public View getTabView(int index) {
      if (getTabViewCount() <= 0 || index < 0 || tabViews.length <= index) {
         return null;
      }
      return tabViews[index];
   }

   /**
    * Binds tabs[index] to the view at index; index must be within tabViews, and tabs must be
    * non-null.
    */
   public void bindTab(int index) {
      // Views beyond the tab array are hidden with GONE. For example, three tabs leave views 3 to
      // 5 hidden.
      boolean show = index < tabs.length;
      tabViews[index].setVisibility(show ? View.VISIBLE : View.GONE);
      if (show) {
         tabViews[index].setTitle(tabs[index].title);
         // A Drawable takes priority over imgId; a null params passes a null compound to the
         // TabView.
         if (null != tabs[index].drawable) {
            tabViews[index].setTabCompoundDrawable(tabs[index].params == null ? null : tabs[index].params.compound,
                  tabs[index].drawable);
         } else {
            tabViews[index].setTabCompoundDrawable(tabs[index].params == null ? null : tabs[index].params.compound,
                  tabs[index].imgId);
         }
         // Text size and style are applied only when params exist, so a tab without params keeps
         // the view's current values.
         if (tabs[index].params != null) {
            tabViews[index].setTabTextSize(tabs[index].params.textSize);
            tabViews[index].setTabTextStyle(tabs[index].params.textStyle);
         }
      }
   }

   /**
    * Adds an invisible image view one tabWidth wide to the frame, above the tab container because
    * it is added later.
    */
   public final ImageView createIndicator(Context context) {
      ImageView imageView = new ImageView(context);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setVisibility(View.INVISIBLE);
      LayoutParams params = new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT);
      params.gravity = Gravity.CENTER_VERTICAL;
      addView(imageView, params);
      return imageView;
   }

   public void setBottomMargin(int bottomMargin){
      // The container was added to this FrameLayout with FrameLayout.LayoutParams, which this cast
      // relies on.
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabContainer.getLayoutParams();
      params.bottomMargin = bottomMargin;
      tabContainer.setLayoutParams(params);
   }

   public void setClickAgainListener(OnTabClickAgainListener clickAgainListener) {
      this.clickAgainListener = clickAgainListener;
   }

   public void setClickableByUser(boolean clickable) {
       this.clickable = clickable;
   }

   /**
    * Applies the gravity both to the container's content and to its placement in the frame, then
    * to each tab view.
    */
   public void setLayoutGravity(int gravity){
      if(tabContainer != null) {
         tabContainer.setGravity(gravity);
         FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabContainer.getLayoutParams();
         if (params != null) {
            params.gravity = gravity;
            tabContainer.setLayoutParams(params);
         }
      }
      if(tabViews != null){
         int len = tabViews.length;
         for (int i = 0; i < len; i++) {
            TabView v = tabViews[i];
            LinearLayoutCompat.LayoutParams vp = (LinearLayoutCompat.LayoutParams) v.getLayoutParams();
            if(vp != null){
               // Tab heights switch to wrap-content so the per-tab gravity has room to take
               // effect.
               vp.height = LayoutParams.WRAP_CONTENT;
               vp.gravity = gravity;
               v.setLayoutParams(vp);
            }
         }
      }
   }

   public void setOnTabChangeListener(OnTabChangeListener listener) {
      // -1 leaves no fixed tab.
      setOnTabChangeListener(listener, -1);
   }

   public void setSelectedTabIndex(int index) {
      // Selects through performClick, so a registered listener is notified.
      setSelectedTabIndex(index, true);
   }

   @Override
   public void setSoundEffectsEnabled(boolean soundEffectsEnabled) {
      super.setSoundEffectsEnabled(soundEffectsEnabled);
      // Passes the setting on to each tab view, since the frame's own flag does not reach the
      // children.
      if (null != tabViews && tabViews.length > 0) {
         int i = 0;
         while (i < tabViews.length) {
            if (tabViews[i] != null) {
               tabViews[i].setSoundEffectsEnabled(soundEffectsEnabled);
            }
            ++i;
         }
      }
   }

   public void setTabBackgroundDrawable(int index, Drawable drawable) {
      if (getTabViewCount() <= 0 || index < 0 || tabViews.length <= index) {
         return;
      }
      View tabView = tabViews[index];
      if (tabView != null) {
         // Each tab gets a new Drawable from the shared constant state, because one Drawable
         // object holds bounds and a callback for a single view.
         CdViewCompat.setBackground(tabView, drawable.getConstantState().newDrawable());
      }
   }

   public void setTabBackgroundResource(int index, int resid) {
      if (getTabViewCount() <= 0 || index < 0 || tabViews.length <= index) {
         return;
      }
      View tabView = tabViews[index];
      if (tabView != null) {
         tabView.setBackgroundResource(resid);
      }
   }

   public void setTabCompoundDrawable(int index, Compound compound, int imgId) {
      if (getTabViewCount() <= 0 || index < 0 || tabViews.length <= index || imgId <= 0) {
         return;
      }
      tabViews[index].setTabCompoundDrawable(compound, imgId);
   }

   public void setTabCompoundPadding(int padding) {
      if (getTabViewCount() <= 0) {
        return;
	   }
	   // Sets the gap between each tab's text and its compound drawable.
	   for (TabView tabView : tabViews) {
		   if (tabView != null) {
			   tabView.setCompoundDrawablePadding(padding);
		   }
	   }       
   }

   public void setTabDividerDrawable(Drawable divider, int padding) {
      // The divider is drawn only between tabs, not at the ends.
      tabContainer.setDividerDrawable(divider);
      tabContainer.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
      tabContainer.setDividerPadding(padding);
   }

   public void setTabDividerResource(int dividerId) {
      // Uses a default divider padding of 3.
      setTabDividerResource(dividerId, 3);
   }

   public void setTabGap(int margin) {
      // Starts at index 1, so the first tab gets no left margin and each later tab is offset from
      // its neighbor.
      int midLen = tabViews.length;
	   for (int i=1;i<midLen;i++) {
         View tabView = tabViews[i];
         LinearLayoutCompat.LayoutParams tvp = (LinearLayoutCompat.LayoutParams) tabView.getLayoutParams();
         if(tvp != null){
            tvp.leftMargin = margin;
            tabView.setLayoutParams(tvp);
         }
	   }
   }
   
   public void setTabPadding(int left, int top, int right, int bottom) {
      if (getTabViewCount() <= 0) {
         return;
      }
      for (int i = 0; i < tabViews.length; i++) {
         // Each side passed as -1 keeps that tab's existing padding.
         setTabPadding(i, left, top, right, bottom);
      }
   }

   public void setTabParams(int index, int width, int height, int weight) {
      if (getTabViewCount() <= 0 || index < 0 || tabViews.length <= index) {
         return;
      }
      View tabView = tabViews[index];
      if (tabView != null) {
         // Tab views are added with params from getDefaultTabParams, which are TabParams, so this
         // cast holds for them.
         TabParams tabParams = (TabParams) tabView.getLayoutParams();
         tabParams.width = width;
         tabParams.height = height;
         tabParams.weight = weight;
         tabViews[index].setLayoutParams(tabParams);
      }
   }
   
	public void setTabRedPoint(int index, boolean showRedPoint, Drawable icon) {
		// Records the flag on the Tab, passes the icon to the view, then asks the container to lay
		// out again so the badge is sized.
		tabs[index].setShowRedPoint(showRedPoint);
		tabViews[index].setTabRedPoint(icon);
		tabContainer.requestLayout();
	}

   public void setTabTextSize(int index, int unit) {
      if (unit <= 0 || getTabViewCount() <= 0 || index < 0 || tabViews.length <= index) {
         return;
      }
      // The size is also written back into the Tab's params, so a later bindTab of the same Tab
      // applies it again instead of an older value.
      tabViews[index].setTabTextSize(unit);
      if(tabs == null || index >= tabs.length){
         return;
      }
      TabParams tabParams = tabs[index].params;
      if(tabParams != null){
         tabParams.textSize = unit;
      }
   }

   public void setTabTextStyle(int index, TextStyle style) {
      if (null == style || getTabViewCount() <= 0 || index < 0 || tabViews.length <= index) {
         return;
      }
      View tabView = tabViews[index];
      if (tabView != null) {
         // As with text size, the style is mirrored into the Tab's params for later rebinds.
         tabViews[index].setTabTextStyle(style);
         if(tabs == null || index >= tabs.length){
            return;
         }
         TabParams tabParams = tabs[index].params;
         if(tabParams != null){
            tabParams.textStyle = style;
         }
      }
   }

   public void setTabTitleColorStateList(int index, ColorStateList s) {
      if (null == s || getTabViewCount() <= 0 || index < 0 || index >= tabViews.length) {
         return;
      }
      View tabView = tabViews[index];
      if (tabView != null) {
         tabViews[index].setTabTitleColorStateList(s);
      }
   }

   public void setTabTitleColorStateListResource(int index, int id) {
      // Resolves the resource, then delegates with the same null and range checks.
      ColorStateList s = getResources().getColorStateList(id);
      setTabTitleColorStateList(index, s);
   }

   public void setTabVisibility(int index, int visible) {
      if (getTabViewCount() <= 0 || index < 0 || tabViews.length <= index) {
         return;
      }
      // hiddenTabCount is recounted over the tab views bound to tabs, not adjusted incrementally,
      // so repeated calls with the same value stay consistent.
      tabViews[index].setVisibility(visible);
      hiddenTabCount = 0;
      for (int i = 0; i < tabViews.length; i++) {
         final View tabView = tabViews[i];
         if (tabView != null && (tabs == null || i < tabs.length) && tabView.getVisibility() != View.VISIBLE) {
            ++hiddenTabCount;
         }
      }
      // The recount feeds the width, e.g. six bound tabs with two hidden give a screen width
      // divided by 4.
      recomputeTabWidth();
   }

   /**
    * The array is kept by reference; all six views are rebound, and views without a Tab are
    * hidden.
    */
   public void setTabs(Tab... tabs) {
      this.tabs = tabs;
      int len = tabViews.length;
      for (int i = 0; i < len; i++) {
         bindTab(i);
      }
      
      // Replacing the tabs also clears every disabled index, so disableTabs has to be called again
      // afterward.
      if (disabledTabs != null) {
          disabledTabs.clear();
          disabledTabs = null;
      }
   }

   public void setTopMargin(int margin) {
      topMargin = margin;
      FrameLayout.LayoutParams tvp = (FrameLayout.LayoutParams) tabContainer
              .getLayoutParams();
      tvp.topMargin = topMargin;
      tabContainer.setLayoutParams(tvp); 
   }
   
   public void disableTabs(int... index){
       // Creates the set when it is null, then adds the given indexes.
       if(index != null && index.length > 0){
           // Repeated indexes collapse in the set; an empty or null argument leaves the current
           // state unchanged.
           if (disabledTabs == null) {
               disabledTabs = new HashSet<Integer>();
           }
           for (int i = 0; i < index.length; i++){
               disabledTabs.add(index[i]);
           }
       }
   }

   /**
    * Returns null when tabs is null or the index is outside it; the view id set here is what
    * onClick reads as the index.
    */
   public TabView createTabView(int index) {
      if (null == tabs || index < 0 || index >= tabs.length) {
         return null;
      }
      TabView tabView = (TabView)LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_group_item, null);
      tabView.setId(index);
      return tabView;
   }


   public static TabParams getDefaultTabParams() {
      // Full width with weight 1 splits the row evenly among visible tabs.
      TabParams params = new TabParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER_VERTICAL;
      params.weight = 1;
      return params;
   }

   /**
    * Stores the listener and fixed tab, then attaches a notifying click listener to every view, or
    * removes the listeners when listener is null.
    */
   public void setOnTabChangeListener(OnTabChangeListener listener, int fixedIndex) {
      this.tabChangeListener = listener;
      this.fixedIndex = fixedIndex;
      if (getTabViewCount() <= 0) {
         return;
      }
      int len = tabViews.length;
      for (int i = 0; i < len; i++) {
         View v = tabViews[i];
         if (v != null) {
            v.setOnClickListener(listener != null ? new OnTabClickListener(true) : null);
         }
      }
   }

   public void setSelectedTabIndex(int index, boolean animate) {
      setSelectedTabIndex(index, true, animate);
   }

   /**
    * Alternative builder that creates one view per non-null Tab, fills in default params where a
    * Tab has none, and applies topMargin; the constructors use createTabContainer instead.
    */
   public final LinearLayoutCompat createTabContainerWithTabs() {
      LinearLayoutCompat tabContainer = new LinearLayoutCompat(getContext());
      tabContainer.setGravity(Gravity.CENTER_VERTICAL);
      tabContainer.setOrientation(LinearLayout.HORIZONTAL);
      LayoutParams containerParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      containerParams.gravity = Gravity.CENTER_VERTICAL;
      containerParams.topMargin = topMargin;
      addView(tabContainer, containerParams);
      if (tabs != null && tabs.length > 0) {
         tabViews = new TabView[tabs.length];
         for (int i = 0; i < tabs.length; ++i) {
            if (tabs[i] != null) {
               if (tabs[i].params == null) {
                  tabs[i].params = getDefaultTabParams();
               }
               tabViews[i] = createTabView(i);
               bindTab(i);
               tabContainer.addView(tabViews[i], tabs[i].params);
            }
         }
      }
      return tabContainer;
   }

   // Creates the container with a fixed set of six tab views; setTabs later binds or hides them.
   public final LinearLayoutCompat createTabContainer() {
      LinearLayoutCompat tabContainer = new LinearLayoutCompat(getContext());
      tabContainer.setGravity(Gravity.CENTER_VERTICAL);
      tabContainer.setOrientation(LinearLayout.HORIZONTAL);
      LayoutParams containerParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
      containerParams.gravity = Gravity.CENTER_VERTICAL;
      addView(tabContainer, containerParams);
      // Replaces any earlier tabViews array with six fresh views, each added with default
      // TabParams.
      tabViews = new TabView[6];
      for (int i = 0; i < 6; ++i) {
         tabViews[i] = (TabView)LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_group_item, null);
         tabViews[i].setId(i);
         tabContainer.addView(tabViews[i], getDefaultTabParams());
      }
      return tabContainer;
   }

   /**
    * Ignores an empty view array or an out-of-range index; the animate flag is stored in
    * animateSelection before the click runs.
    */
   public void setSelectedTabIndex(int index, boolean performClick, boolean animate) {
      if (getTabViewCount() <= 0 || index < 0 || tabViews.length <= index) {
         return;
      }
      View tabView = tabViews[index];
      if (tabView != null) {
         this.animateSelection = animate;
         if (performClick) {
            // Goes through the view's attached click listener, so nothing happens when no listener
            // was set.
            tabView.performClick();
         } else {
            // Runs the selection logic directly with notifications off, so selection state updates
            // without onPrepare or onTabChanged.
            new TabGroup.OnTabClickListener(false).onClick(tabViews[index]);
         }
      }
   }

   public void setTabBackgroundResource(int resid) {
      if (getTabViewCount() <= 0) {
         return;
      }
      for (int i = 0; i < tabViews.length; i++) {
         setTabBackgroundResource(i, resid);
      }
   }

   public void setTabTitleColorStateList(ColorStateList s) {
      if (null == s || getTabViewCount() <= 0) {
         return;
      }
      for (int i = 0; i < tabViews.length; i++) {
         setTabTitleColorStateList(i, s);
      }
   }

   public void setTabTitleColorStateListResource(int id) {
      ColorStateList s = getResources().getColorStateList(id);
      setTabTitleColorStateList(s);
   }

   public void setTabTitleColorStateListResource(ColorStateList s) {
      setTabTitleColorStateList(s);
   }

   public void setTabTitleColorStateListResource(int index, ColorStateList s) {
      setTabTitleColorStateList(index, s);
   }

   public void setTabDividerResource(int dividerId, int dividerPadding) {
      tabContainer.setDividerDrawable(getResources().getDrawable(dividerId));
      tabContainer.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);
      tabContainer.setDividerPadding(dividerPadding);
   }

   public void setTabBackgroundDrawable(Drawable drawable) {
      if (getTabViewCount() <= 0) {
         return;
      }
      for (int i = 0; i < tabViews.length; i++) {
         setTabBackgroundDrawable(i, drawable);
      }
   }

   public void setTabPadding(int index, int left, int top, int right, int bottom) {
      if (getTabViewCount() <= 0 || index < 0 || tabViews.length <= index) {
         return;
      }
      View tabView = tabViews[index];
      if (tabView != null) {
         // -1 for any side keeps that side's current padding; e.g. (i, -1, 8, -1, 8) changes only
         // the top and bottom.
         tabViews[index].setPadding(left == -1 ? tabViews[index].getPaddingLeft() : left, top == -1 ? tabViews[index]
                 .getPaddingTop() : top, right == -1 ? tabViews[index].getPaddingRight() : right,
                 bottom == -1 ? tabViews[index].getPaddingBottom() : bottom);
      }
   }

   public void setTabTextSize(int unit) {
      if (unit <= 0 || getTabViewCount() <= 0) {
         return;
      }
      for (int i = 0; i < tabViews.length; i++) {
         setTabTextSize(i, unit);
      }
   }

   public void setTabTextStyle(TextStyle style) {
      if (null == style || getTabViewCount() <= 0) {
         return;
      }
      for (int i = 0; i < tabViews.length; i++) {
         setTabTextStyle(i, style);
      }
   }

   public void setTabParams(int width, int height, int weight) {
      // Sets the container's height to the given height first, even when there are no tab views to
      // resize.
      ViewGroup.LayoutParams newLayoutParams = tabContainer.getLayoutParams();
      newLayoutParams.height = height;
      tabContainer.setLayoutParams(newLayoutParams);
      if (getTabViewCount() <= 0) {
         return;
      }
      for (int i = 0; i < tabViews.length; i++) {
         setTabParams(i, width, height, weight);
      }
   }
}
