/*
 * Wraps an inflated layout_chapter_pay_batch_item tree, holding a ConstraintLayout root, one plain
 * View and five TextViews in final fields. Control runs from inflate to bind to the constructor.
 * bind checks each id in turn and throws with the first missing id's resource name, so a binding
 * it returns has every field filled.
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

public final class LayoutChapterPayBatchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind accepts whatever view class carries this id.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final TextView chapters;

  @NonNull
  public final TextView coins;

  @NonNull
  public final TextView corner;

  @NonNull
  public final TextView origin;

  @NonNull
  public final TextView unit;

  /**
   * Assigns fields only, so callers who use it directly get none of the lookup checks in bind.
   */
  public LayoutChapterPayBatchItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull TextView chapters, @NonNull TextView coins, @NonNull TextView corner,
      @NonNull TextView origin, @NonNull TextView unit) {
    this.rootView = rootView;
    this.bg = bg;
    this.chapters = chapters;
    this.coins = coins;
    this.corner = corner;
    this.origin = origin;
    this.unit = unit;
  }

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
  public static LayoutChapterPayBatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayBatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chapter_pay_batch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayBatchItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. Because id is
    // reassigned before each lookup, after a break it names the missing view, e.g. R.id.corner
    // when bg, chapters and coins exist.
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

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a ConstraintLayout for this cast.
      return new LayoutChapterPayBatchItemBinding((ConstraintLayout) rootView, bg, chapters, coins,
          corner, origin, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
