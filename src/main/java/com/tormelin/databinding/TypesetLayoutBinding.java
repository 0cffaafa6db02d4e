/*
 * Wraps an inflated typeset_layout view tree and exposes its LinearLayout root plus 29 required
 * child views as final fields, so callers reach them without their own id lookups. Control runs
 * from inflate to bind: inflate creates the tree and can add it to a parent, then bind looks up
 * each child by resource id in a fixed order. If any lookup returns null, bind stops at that id
 * and throws a NullPointerException that names it, so a binding object exists only when every
 * child was found. Instances hold no state beyond the view references set once in the constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.textpanel.StateBannerView;
import com.tormelin.bookread.text.textpanel.StatePanelView;
import com.tormelin.bookread.text.textpanel.TextDemoPanel;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.ScaleBar;
import com.tormelin.common.view.ThumbBar;

/**
 * The field set matches the lookups in bind one to one. Adding a view means adding a field, a
 * constructor parameter, a lookup block and an argument, all in the same position.
 */
public final class TypesetLayoutBinding implements ViewBinding {
  /**
   * Set by bind from the view it was given, cast to LinearLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * These eight padding TextViews, like every field below, are final and assigned once. This class
   * attaches no listeners or text to any of them.
   */
  @NonNull
  public final TextView btnPaddingBottomAdd;

  @NonNull
  public final TextView btnPaddingBottomSub;

  @NonNull
  public final TextView btnPaddingLeftAdd;

  @NonNull
  public final TextView btnPaddingLeftSub;

  @NonNull
  public final TextView btnPaddingRightAdd;

  @NonNull
  public final TextView btnPaddingRightSub;

  @NonNull
  public final TextView btnPaddingTopAdd;

  @NonNull
  public final TextView btnPaddingTopSub;

  @NonNull
  public final TextView btnTurnPageLr;

  @NonNull
  public final TextView btnTurnPageUd;

  @NonNull
  public final TextView labelPaddingBottom;

  @NonNull
  public final TextView labelPaddingLeft;

  @NonNull
  public final TextView labelPaddingRight;

  @NonNull
  public final TextView labelPaddingTop;

  @NonNull
  public final TextView labelScaleIndent;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final LinearLayout panelEdgeSetting;

  @NonNull
  public final ScaleBar scaleEmpty;

  @NonNull
  public final ScaleBar scaleIndent;

  @NonNull
  public final ScaleBar scaleParagrahDistance;

  @NonNull
  public final ThumbBar seekbarPaddingBottom;

  @NonNull
  public final ThumbBar seekbarPaddingLeft;

  @NonNull
  public final ThumbBar seekbarPaddingRight;

  @NonNull
  public final ThumbBar seekbarPaddingTop;

  @NonNull
  public final StateBannerView stateBannerView;

  @NonNull
  public final StatePanelView statePanelView;

  @NonNull
  public final TextDemoPanel textDemoPanel;

  @NonNull
  public final ScrollView themeSetting;

  public TypesetLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPaddingBottomAdd,
      @NonNull TextView btnPaddingBottomSub, @NonNull TextView btnPaddingLeftAdd,
      @NonNull TextView btnPaddingLeftSub, @NonNull TextView btnPaddingRightAdd,
      @NonNull TextView btnPaddingRightSub, @NonNull TextView btnPaddingTopAdd,
      @NonNull TextView btnPaddingTopSub, @NonNull TextView btnTurnPageLr,
      @NonNull TextView btnTurnPageUd, @NonNull TextView labelPaddingBottom,
      @NonNull TextView labelPaddingLeft, @NonNull TextView labelPaddingRight,
      @NonNull TextView labelPaddingTop, @NonNull TextView labelScaleIndent,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelContent,
      @NonNull LinearLayout panelEdgeSetting, @NonNull ScaleBar scaleEmpty,
      @NonNull ScaleBar scaleIndent, @NonNull ScaleBar scaleParagrahDistance,
      @NonNull ThumbBar seekbarPaddingBottom, @NonNull ThumbBar seekbarPaddingLeft,
      @NonNull ThumbBar seekbarPaddingRight, @NonNull ThumbBar seekbarPaddingTop,
      @NonNull StateBannerView stateBannerView, @NonNull StatePanelView statePanelView,
      @NonNull TextDemoPanel textDemoPanel, @NonNull ScrollView themeSetting) {
    this.rootView = rootView;
    this.btnPaddingBottomAdd = btnPaddingBottomAdd;
    this.btnPaddingBottomSub = btnPaddingBottomSub;
    this.btnPaddingLeftAdd = btnPaddingLeftAdd;
    this.btnPaddingLeftSub = btnPaddingLeftSub;
    this.btnPaddingRightAdd = btnPaddingRightAdd;
    this.btnPaddingRightSub = btnPaddingRightSub;
    this.btnPaddingTopAdd = btnPaddingTopAdd;
    this.btnPaddingTopSub = btnPaddingTopSub;
    this.btnTurnPageLr = btnTurnPageLr;
    this.btnTurnPageUd = btnTurnPageUd;
    this.labelPaddingBottom = labelPaddingBottom;
    this.labelPaddingLeft = labelPaddingLeft;
    this.labelPaddingRight = labelPaddingRight;
    this.labelPaddingTop = labelPaddingTop;
    this.labelScaleIndent = labelScaleIndent;
    this.navigationBar = navigationBar;
    this.panelContent = panelContent;
    this.panelEdgeSetting = panelEdgeSetting;
    this.scaleEmpty = scaleEmpty;
    this.scaleIndent = scaleIndent;
    this.scaleParagrahDistance = scaleParagrahDistance;
    this.seekbarPaddingBottom = seekbarPaddingBottom;
    this.seekbarPaddingLeft = seekbarPaddingLeft;
    this.seekbarPaddingRight = seekbarPaddingRight;
    this.seekbarPaddingTop = seekbarPaddingTop;
    this.stateBannerView = stateBannerView;
    this.statePanelView = statePanelView;
    this.textDemoPanel = textDemoPanel;
    this.themeSetting = themeSetting;
  }

  /**
   * Returns the same LinearLayout on every call. The return type narrows ViewBinding's View, so
   * callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and attachToParent false, so no LayoutParams are built for the root. The
   * caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static TypesetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static TypesetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if any, only supplies LayoutParams for the
    // root, and attaching happens separately below. This way the returned view is the inflated
    // root itself rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.typeset_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that holds views with all 29 ids; otherwise this method throws
   * instead of returning.
   */
  @NonNull
  public static TypesetLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step assigns id before searching, and a null result breaks out of this block to the
    // error path, skipping every later lookup. Only the first missing view in this order is
    // reported. Example: if btn_padding_left_add is absent, the two earlier lookups pass, id holds
    // R.id.btn_padding_left_add at the break, and that name goes into the exception.
    missingId: {
      id = R.id.btn_padding_bottom_add;
      // findChildViewById infers its return type from this variable. A view with this id but a
      // different class therefore throws ClassCastException at this assignment, not the
      // missing-view exception.
      TextView btnPaddingBottomAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingBottomAdd == null) {
        break missingId;
      }

      id = R.id.btn_padding_bottom_sub;
      TextView btnPaddingBottomSub = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingBottomSub == null) {
        break missingId;
      }

      id = R.id.btn_padding_left_add;
      TextView btnPaddingLeftAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingLeftAdd == null) {
        break missingId;
      }

      id = R.id.btn_padding_left_sub;
      TextView btnPaddingLeftSub = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingLeftSub == null) {
        break missingId;
      }

      id = R.id.btn_padding_right_add;
      TextView btnPaddingRightAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingRightAdd == null) {
        break missingId;
      }

      id = R.id.btn_padding_right_sub;
      TextView btnPaddingRightSub = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingRightSub == null) {
        break missingId;
      }

      id = R.id.btn_padding_top_add;
      TextView btnPaddingTopAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingTopAdd == null) {
        break missingId;
      }

      id = R.id.btn_padding_top_sub;
      TextView btnPaddingTopSub = ViewBindings.findChildViewById(rootView, id);
      if (btnPaddingTopSub == null) {
        break missingId;
      }

      id = R.id.btn_turn_page_lr;
      TextView btnTurnPageLr = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnPageLr == null) {
        break missingId;
      }

      id = R.id.btn_turn_page_ud;
      TextView btnTurnPageUd = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnPageUd == null) {
        break missingId;
      }

      id = R.id.label_padding_bottom;
      TextView labelPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (labelPaddingBottom == null) {
        break missingId;
      }

      id = R.id.label_padding_left;
      TextView labelPaddingLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelPaddingLeft == null) {
        break missingId;
      }

      id = R.id.label_padding_right;
      TextView labelPaddingRight = ViewBindings.findChildViewById(rootView, id);
      if (labelPaddingRight == null) {
        break missingId;
      }

      id = R.id.label_padding_top;
      TextView labelPaddingTop = ViewBindings.findChildViewById(rootView, id);
      if (labelPaddingTop == null) {
        break missingId;
      }

      id = R.id.label_scale_indent;
      TextView labelScaleIndent = ViewBindings.findChildViewById(rootView, id);
      if (labelScaleIndent == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.panel_edge_setting;
      LinearLayout panelEdgeSetting = ViewBindings.findChildViewById(rootView, id);
      if (panelEdgeSetting == null) {
        break missingId;
      }

      id = R.id.scale_empty;
      ScaleBar scaleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (scaleEmpty == null) {
        break missingId;
      }

      id = R.id.scale_indent;
      ScaleBar scaleIndent = ViewBindings.findChildViewById(rootView, id);
      if (scaleIndent == null) {
        break missingId;
      }

      id = R.id.scale_paragrah_distance;
      ScaleBar scaleParagrahDistance = ViewBindings.findChildViewById(rootView, id);
      if (scaleParagrahDistance == null) {
        break missingId;
      }

      id = R.id.seekbar_padding_bottom;
      ThumbBar seekbarPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPaddingBottom == null) {
        break missingId;
      }

      id = R.id.seekbar_padding_left;
      ThumbBar seekbarPaddingLeft = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPaddingLeft == null) {
        break missingId;
      }

      id = R.id.seekbar_padding_right;
      ThumbBar seekbarPaddingRight = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPaddingRight == null) {
        break missingId;
      }

      id = R.id.seekbar_padding_top;
      ThumbBar seekbarPaddingTop = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPaddingTop == null) {
        break missingId;
      }

      // The three custom panel views are checked exactly like the plain TextViews, by id and
      // non-null only. Nothing here checks their state or content.
      id = R.id.state_banner_view;
      StateBannerView stateBannerView = ViewBindings.findChildViewById(rootView, id);
      if (stateBannerView == null) {
        break missingId;
      }

      id = R.id.state_panel_view;
      StatePanelView statePanelView = ViewBindings.findChildViewById(rootView, id);
      if (statePanelView == null) {
        break missingId;
      }

      id = R.id.text_demo_panel;
      TextDemoPanel textDemoPanel = ViewBindings.findChildViewById(rootView, id);
      if (textDemoPanel == null) {
        break missingId;
      }

      id = R.id.theme_setting;
      ScrollView themeSetting = ViewBindings.findChildViewById(rootView, id);
      if (themeSetting == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null. The cast throws ClassCastException if
      // rootView is not a LinearLayout, which the id checks above do not detect.
      return new TypesetLayoutBinding((LinearLayout) rootView, btnPaddingBottomAdd,
          btnPaddingBottomSub, btnPaddingLeftAdd, btnPaddingLeftSub, btnPaddingRightAdd,
          btnPaddingRightSub, btnPaddingTopAdd, btnPaddingTopSub, btnTurnPageLr, btnTurnPageUd,
          labelPaddingBottom, labelPaddingLeft, labelPaddingRight, labelPaddingTop, labelScaleIndent,
          navigationBar, panelContent, panelEdgeSetting, scaleEmpty, scaleIndent, scaleParagrahDistance,
          seekbarPaddingBottom, seekbarPaddingLeft, seekbarPaddingRight, seekbarPaddingTop,
          stateBannerView, statePanelView, textDemoPanel, themeSetting);
    }
    // getResourceName turns the failed id into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null or a partly filled object, means callers of bind
    // and inflate either get every field set or get an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
