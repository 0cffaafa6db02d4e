/*
 * Binds seven named children of the act_jifen_remark_layout layout under a LinearLayout root: two
 * texts, a navigation bar, two panels, a refresh layout and a list. Inflation builds the tree and
 * passes its root to bind. bind resolves each id in order, stops at the first that is absent and
 * throws naming it, and otherwise returns the binding. The fields are final and set only in the
 * constructor.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActJifenRemarkLayoutBinding implements ViewBinding {
  /**
   * The cast in bind makes a LinearLayout root a precondition for this layout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView gainText;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelInfo;

  @NonNull
  public final LinearLayout panelNoData;

  /**
   * The id refresh_group is also used by act_goods_remark_layout, where it holds a RefreshGroup.
   * Here it must be a SmartRefreshLayout, and each binding casts only to its own type.
   */
  @NonNull
  public final SmartRefreshLayout refreshGroup;

  @NonNull
  public final ListView remarkList;

  @NonNull
  public final TextView useText;

  /**
   * Keeps the seven children and the root exactly as passed, without checks, in the order bind
   * resolves them.
   */
  public ActJifenRemarkLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView gainText,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelInfo,
      @NonNull LinearLayout panelNoData, @NonNull SmartRefreshLayout refreshGroup,
      @NonNull ListView remarkList, @NonNull TextView useText) {
    this.rootView = rootView;
    this.gainText = gainText;
    this.navigationBar = navigationBar;
    this.panelInfo = panelInfo;
    this.panelNoData = panelNoData;
    this.refreshGroup = refreshGroup;
    this.remarkList = remarkList;
    this.useText = useText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root that was bound.
    return rootView;
  }

  @NonNull
  public static ActJifenRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActJifenRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the view returned is this layout's root, which bind then searches and
    // casts; the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.act_jifen_remark_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attaching, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActJifenRemarkLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.gain_text;
      // The search covers every descendant below rootView but not rootView itself. A null result
      // jumps to the error path with id set to gain_text.
      TextView gainText = ViewBindings.findChildViewById(rootView, id);
      if (gainText == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_info;
      LinearLayout panelInfo = ViewBindings.findChildViewById(rootView, id);
      if (panelInfo == null) {
        break missingId;
      }

      id = R.id.panel_no_data;
      LinearLayout panelNoData = ViewBindings.findChildViewById(rootView, id);
      if (panelNoData == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      // The generic lookup is cast to SmartRefreshLayout on assignment, so a refresh_group view of
      // another class throws ClassCastException instead of the missing-view error.
      SmartRefreshLayout refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.remark_list;
      ListView remarkList = ViewBindings.findChildViewById(rootView, id);
      if (remarkList == null) {
        break missingId;
      }

      id = R.id.use_text;
      TextView useText = ViewBindings.findChildViewById(rootView, id);
      if (useText == null) {
        break missingId;
      }

      // Constructed only after all seven lookups have succeeded.
      return new ActJifenRemarkLayoutBinding((LinearLayout) rootView, gainText, navigationBar,
          panelInfo, panelNoData, refreshGroup, remarkList, useText);
    }
    // If use_text alone is missing, every earlier lookup succeeds and the message names the full
    // resource, ending in "id/use_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
