/*
 * Binds R.layout.dialog_array_items, a FrameLayout root with a plain View divider, an
 * ExpandableHeightListView and a TextView title. inflate creates the tree, and bind fetches
 * divider, items and title by id. It throws a NullPointerException naming the first one missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.ExpandableHeightListView;

public final class DialogArrayItemsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Typed only as View, so any widget class under R.id.divider passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ExpandableHeightListView items;

  @NonNull
  public final TextView title;

  public DialogArrayItemsBinding(@NonNull FrameLayout rootLayout, @NonNull View divider,
      @NonNull ExpandableHeightListView items, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.items = items;
    this.title = title;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogArrayItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * addView runs only when attachToParent is true, and then parent must be non-null. Otherwise the
   * parent only shapes the root's LayoutParams.
   */
  @NonNull
  public static DialogArrayItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_array_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogArrayItemsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A break leaves id at the failed lookup for the message below. Success returns from inside
    // the block.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.items;
      // A view under R.id.items that is not an ExpandableHeightListView fails here with
      // ClassCastException, not with the missing-view error.
      ExpandableHeightListView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, otherwise ClassCastException is thrown.
      return new DialogArrayItemsBinding((FrameLayout) rootView, divider, items, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
