/*
 * Binds the layout_book_store_h7_attach layout to a shelf icon, a background view and a continue
 * label inside a ConstraintLayout root. inflate creates the tree, attaches it only on request, and
 * calls bind. bind resolves the three ids in order and either returns a fully populated binding or
 * throws with the name of the first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookStoreH7AttachBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addShelfIcon;

  @NonNull
  public final View bg;

  /**
   * The field continueText is filled from the id tv_continue.
   */
  @NonNull
  public final TextView continueText;

  public LayoutBookStoreH7AttachBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addShelfIcon, @NonNull View bg, @NonNull TextView continueText) {
    this.rootView = rootView;
    this.addShelfIcon = addShelfIcon;
    this.bg = bg;
    this.continueText = continueText;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreH7AttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreH7AttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root here. With attachToParent true, the root is added
    // afterwards, so the parent must be non-null in that case.
    View root = inflater.inflate(R.layout.layout_book_store_h7_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreH7AttachBinding bind(@NonNull View rootView) {
    // Resolves each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.add_shelf;
      // Here add_shelf is bound as an ImageView, while the H5 binding binds the same id as a
      // Group. The generic lookup result is cast at this assignment, so the wrong view type fails
      // with ClassCastException, not with the missing-view error.
      ImageView addShelfIcon = ViewBindings.findChildViewById(rootView, id);
      if (addShelfIcon == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout assumes that type for the layout's root.
      return new LayoutBookStoreH7AttachBinding((ConstraintLayout) rootView, addShelfIcon, bg,
          continueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
