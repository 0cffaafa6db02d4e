/*
 * Holds references to the root FrameLayout and eight child views of the usergrade_type_mycomment
 * layout, found by id. inflate inflates that layout and passes the root to bind, which can also be
 * called on a view that already exists. bind checks every id in turn and only then constructs the
 * object, so each field of a returned instance is non-null. A missing id ends in an exception
 * instead of an object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;
import com.tormelin.common.view.TabGroup;

public final class UsergradeTypeMycommentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout dividerLl;

  @NonNull
  public final ListView lvFirst;

  @NonNull
  public final ListView lvForth;

  @NonNull
  public final LinearLayout panelFirst;

  @NonNull
  public final LinearLayout panelForth;

  @NonNull
  public final RefreshGroup rgFirst;

  @NonNull
  public final RefreshGroup rgForth;

  @NonNull
  public final TabGroup tabGroup;

  /**
   * Assigns the views as given. Argument order must follow the call in bind, because three
   * LinearLayouts, two ListViews and two RefreshGroups share types, so a swap would compile
   * silently.
   */
  public UsergradeTypeMycommentBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout dividerLl, @NonNull ListView lvFirst, @NonNull ListView lvForth,
      @NonNull LinearLayout panelFirst, @NonNull LinearLayout panelForth,
      @NonNull RefreshGroup rgFirst, @NonNull RefreshGroup rgForth, @NonNull TabGroup tabGroup) {
    this.rootView = rootView;
    this.dividerLl = dividerLl;
    this.lvFirst = lvFirst;
    this.lvForth = lvForth;
    this.panelFirst = panelFirst;
    this.panelForth = panelForth;
    this.rgFirst = rgFirst;
    this.rgForth = rgForth;
    this.tabGroup = tabGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsergradeTypeMycommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeTypeMycommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the view passed to bind is the layout root; parent, when
    // given, only supplies its layout params.
    View root = inflater.inflate(R.layout.usergrade_type_mycomment, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the eight ids in the order of the fields and stops at the first absent one; only that
   * id is reported.
   */
  @NonNull
  public static UsergradeTypeMycommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider_ll;
      LinearLayout dividerLl = ViewBindings.findChildViewById(rootView, id);
      if (dividerLl == null) {
        break missingId;
      }

      id = R.id.lv_first;
      ListView lvFirst = ViewBindings.findChildViewById(rootView, id);
      if (lvFirst == null) {
        break missingId;
      }

      id = R.id.lv_forth;
      ListView lvForth = ViewBindings.findChildViewById(rootView, id);
      if (lvForth == null) {
        break missingId;
      }

      id = R.id.panel_first;
      LinearLayout panelFirst = ViewBindings.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }

      id = R.id.panel_forth;
      LinearLayout panelForth = ViewBindings.findChildViewById(rootView, id);
      if (panelForth == null) {
        break missingId;
      }

      id = R.id.rg_first;
      RefreshGroup rgFirst = ViewBindings.findChildViewById(rootView, id);
      if (rgFirst == null) {
        break missingId;
      }

      id = R.id.rg_forth;
      RefreshGroup rgForth = ViewBindings.findChildViewById(rootView, id);
      if (rgForth == null) {
        break missingId;
      }

      // Example: if tabGroup alone is missing, the seven lookups above pass, id holds
      // R.id.tabGroup at the break, and the message names tabGroup.
      id = R.id.tabGroup;
      TabGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      // The cast runs only after every lookup passes, so a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new UsergradeTypeMycommentBinding((FrameLayout) rootView, dividerLl, lvFirst, lvForth,
          panelFirst, panelForth, rgFirst, rgForth, tabGroup);
    }
    // Converts the int id of the failed lookup into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
