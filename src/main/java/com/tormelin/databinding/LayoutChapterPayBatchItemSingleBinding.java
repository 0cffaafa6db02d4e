/*
 * Wraps an inflated layout_chapter_pay_batch_item_single tree and keeps its ConstraintLayout root,
 * a plain View and four TextViews in final fields. It has the same fields as the batch-item
 * binding, except that it has no origin view and uses unit1 in place of unit. bind resolves the
 * children in order and throws on the first absent one; the inflate overloads only produce the
 * tree and delegate to bind.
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

public final class LayoutChapterPayBatchItemSingleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bg;

  @NonNull
  public final TextView chapters;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView corner;

  @NonNull
  public final TextView unit1;

  public LayoutChapterPayBatchItemSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bg, @NonNull TextView chapters, @NonNull TextView coins,
      @NonNull TextView corner, @NonNull TextView unit1) {
    this.rootView = rootView;
    this.bg = bg;
    this.chapters = chapters;
    this.coins = coins;
    this.corner = corner;
    this.unit1 = unit1;
  }

  /**
   * Typed accessor for the root; getRoot returns the same object as a View.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayBatchItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBatchItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Passing true here would make inflate return the
    // parent, which bind would then search instead of the layout root.
    View root = inflater.inflate(R.layout.layout_chapter_pay_batch_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBatchItemSingleBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // No view named origin is looked up here, so a tree without one still binds, while a missing
    // unit1 fails after the other four are found.
    missingId: {
      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.chapters;
      TextView chapters = ViewBindings.findChildViewById(rootView, id);
      if (chapters == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.corner;
      TextView corner = ViewBindings.findChildViewById(rootView, id);
      if (corner == null) {
        break missingId;
      }

      id = R.id.unit1;
      TextView unit1 = ViewBindings.findChildViewById(rootView, id);
      if (unit1 == null) {
        break missingId;
      }

      // All five children were found; the root must be a ConstraintLayout for this cast.
      return new LayoutChapterPayBatchItemSingleBinding((ConstraintLayout) rootView, bg, chapters,
          coins, corner, unit1);
    }
    // A name such as package:id/unit1 makes the message readable where the raw int would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
