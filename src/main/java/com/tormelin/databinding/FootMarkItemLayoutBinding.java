/*
 * Binds one foot_mark_item_layout entry: a ConstraintLayout root with book name, capacity, right,
 * star and subtitle texts, plus a cover image of the RoundedImageView type from the imported image
 * library. inflate creates the entry and bind resolves the six children once. Binding throws on
 * the first absent child, so callers can use any field without null checks.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class FootMarkItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView capacity;

  /**
   * Typed as RoundedImageView, not ImageView, so the cover view in the layout must be of that
   * class.
   */
  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView star;

  @NonNull
  public final TextView subTitle;

  public FootMarkItemLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView bookName, @NonNull TextView capacity, @NonNull RoundedImageView cover,
      @NonNull TextView right, @NonNull TextView star, @NonNull TextView subTitle) {
    this.rootLayout = rootLayout;
    this.bookName = bookName;
    this.capacity = capacity;
    this.cover = cover;
    this.right = right;
    this.star = star;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FootMarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FootMarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it supplies the layout params used for the entry's size; attaching
    // still waits for the branch below.
    View root = inflater.inflate(R.layout.foot_mark_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FootMarkItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The six children are checked in order from book_name to sub_title. If capacity and star are
    // both missing, the message names capacity.
    missingId: {
      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.cover;
      // The lookup's return type is generic and is cast on assignment, so a cover of another class
      // throws ClassCastException here, not the missing-view exception.
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.star;
      TextView star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      // Last check. Reaching it means the five earlier children, the cover included, were found.
      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException after
      // all lookups succeed.
      return new FootMarkItemLayoutBinding((ConstraintLayout) rootView, bookName, capacity, cover,
          right, star, subTitle);
    }
    // A null from any of the six lookups ends up here. The message names that child's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
