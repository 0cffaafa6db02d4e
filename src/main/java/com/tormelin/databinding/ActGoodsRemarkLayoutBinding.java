/*
 * Binds the navigation bar, empty-state panel, refresh container and list of the
 * act_goods_remark_layout layout to typed final fields under a LinearLayout root. Inflation feeds
 * the root to bind. bind finds the four children in order and either constructs the binding or
 * throws on the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class ActGoodsRemarkLayoutBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so the layout's root must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout panelNoData;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final ListView remarkList;

  /**
   * Stores the four children and the root without checking them; bind supplies only views it has
   * found.
   */
  public ActGoodsRemarkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout panelNoData,
      @NonNull RefreshGroup refreshGroup, @NonNull ListView remarkList) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.panelNoData = panelNoData;
    this.refreshGroup = refreshGroup;
    this.remarkList = remarkList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActGoodsRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGoodsRemarkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives this layout's root rather than the parent,
    // which the inflater would return if asked to attach.
    View root = inflater.inflate(R.layout.act_goods_remark_layout, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so attaching requires a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGoodsRemarkLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      // This id is spelled navigationBar, unlike navigation_bar in the other layouts, so the two
      // names are separate resources and cannot be swapped.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_no_data;
      LinearLayout panelNoData = ViewBindings.findChildViewById(rootView, id);
      if (panelNoData == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      // RefreshGroup is the app's own view class, so the view under refresh_group in this layout
      // must be one.
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.remark_list;
      ListView remarkList = ViewBindings.findChildViewById(rootView, id);
      if (remarkList == null) {
        break missingId;
      }

      // Runs only when none of the four lookups returned null.
      return new ActGoodsRemarkLayoutBinding((LinearLayout) rootView, navigationBar, panelNoData,
          refreshGroup, remarkList);
    }
    // The message carries the full resource name of the first missing id, for example one ending
    // in "id/panel_no_data" when that panel is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
