/*
 * Holds references to one inflated copy of layout_clear_bad_bookshelf_item: a LinearLayout root
 * and two TextViews. inflate creates the views and hands the root to bind. bind looks up
 * delete_hint and then delete_option, throwing with the resource name of the first one it cannot
 * find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutClearBadBookshelfItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deleteHint;

  @NonNull
  public final TextView deleteOption;

  public LayoutClearBadBookshelfItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteHint, @NonNull TextView deleteOption) {
    this.rootView = rootView;
    this.deleteHint = deleteHint;
    this.deleteOption = deleteOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClearBadBookshelfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClearBadBookshelfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the parent create layout params for the root, but
    // attaching happens only through addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_clear_bad_bookshelf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClearBadBookshelfItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.delete_hint;
      TextView deleteHint = ViewBindings.findChildViewById(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      id = R.id.delete_option;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, even
      // when both children were found.
      return new LayoutClearBadBookshelfItemBinding((LinearLayout) rootView, deleteHint,
          deleteOption);
    }
    // If delete_hint is present but delete_option is not, id is R.id.delete_option here, and the
    // message ends in id/delete_option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
