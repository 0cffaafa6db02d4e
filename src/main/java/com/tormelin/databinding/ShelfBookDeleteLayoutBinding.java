/*
 * Binds the shelf_book_delete_layout tree: a LinearLayout root and the shelf_delete ImageButton
 * inside it. bind looks up only that one child. The containerLayout field is not looked up but is
 * the root itself, so it and rootView always refer to the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfBookDeleteLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final LinearLayout containerLayout;

  public ShelfBookDeleteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfBookDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfBookDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the view is added by the addView
    // below.
    View root = inflater.inflate(R.layout.shelf_book_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfBookDeleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shelf_delete;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id, so this succeeds whenever the root is a
      // LinearLayout.
      LinearLayout containerLayout = (LinearLayout) rootView;

      return new ShelfBookDeleteLayoutBinding((LinearLayout) rootView, deleteButton,
          containerLayout);
    }
    // Reached only when shelf_delete is missing, since that is the one lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
