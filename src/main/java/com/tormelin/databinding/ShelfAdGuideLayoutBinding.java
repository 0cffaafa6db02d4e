/*
 * Binds the shelf_ad_guide_layout tree, rooted in a ConstraintLayout, to fields for a close
 * control, an image, two title lines, a top background frame and the watch_arrow image. The
 * inflate overloads build the tree and hand it to bind. bind finds the six children in a fixed
 * order and returns the binding only if every one is present. A missing child ends binding with a
 * NullPointerException naming its resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfAdGuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final FrameLayout topBackground;

  @NonNull
  public final ImageView watchArrow;

  public ShelfAdGuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeButton, @NonNull ImageView image, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull FrameLayout topBackground,
      @NonNull ImageView watchArrow) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.image = image;
    this.title1 = title1;
    this.title2 = title2;
    this.topBackground = topBackground;
    this.watchArrow = watchArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfAdGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfAdGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below, not by the inflater, so the root is added once; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.shelf_ad_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfAdGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from resource ids here: closeButton is found under btn_close and
      // topBackground under top_bg. id keeps the resource id, so the error names the id, not the
      // field.
      id = R.id.btn_close;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.top_bg;
      FrameLayout topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.watch_arrow;
      ImageView watchArrow = ViewBindings.findChildViewById(rootView, id);
      if (watchArrow == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ShelfAdGuideLayoutBinding((ConstraintLayout) rootView, closeButton, image, title1,
          title2, topBackground, watchArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
