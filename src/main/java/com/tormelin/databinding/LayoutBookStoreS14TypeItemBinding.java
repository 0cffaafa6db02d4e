/*
 * Binds layout_book_store_s14_type_item, a ConstraintLayout root with a SpaceView under selected
 * and a TextView under type. bind fetches those two by ID in that order and throws, naming the
 * first missing one, or else builds the binding from them and the cast root.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class LayoutBookStoreS14TypeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SpaceView selected;

  /**
   * The field name typeText differs from its layout ID, type.
   */
  @NonNull
  public final TextView typeText;

  public LayoutBookStoreS14TypeItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull SpaceView selected, @NonNull TextView typeText) {
    this.rootLayout = rootLayout;
    this.selected = selected;
    this.typeText = typeText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookStoreS14TypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS14TypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true it is added to parent afterwards,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_book_store_s14_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS14TypeItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: a root with type but no selected breaks out at the first check, so the message
    // names selected and type is never looked up.
    missingId: {
      id = R.id.selected;
      SpaceView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.type;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new LayoutBookStoreS14TypeItemBinding((ConstraintLayout) rootView, selected, typeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
