/*
 * Binds the font_type_choice_layout screen: a ConstraintLayout root with a back image, a
 * RecyclerView list of fonts, a title and a top Space. inflate builds the tree and passes it to
 * bind. bind resolves the four children in order and returns the holder, or throws naming the
 * first child it did not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FontTypeChoiceLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RecyclerView fontList;

  @NonNull
  public final TextView title;

  /**
   * A Space only takes up room in the layout; the field gives access to it for sizing or
   * visibility changes.
   */
  @NonNull
  public final Space topSpace;

  public FontTypeChoiceLayoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView backImg, @NonNull RecyclerView fontList, @NonNull TextView title,
      @NonNull Space topSpace) {
    this.rootLayout = rootLayout;
    this.backImg = backImg;
    this.fontList = fontList;
    this.title = title;
    this.topSpace = topSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FontTypeChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontTypeChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params if present; the tree is attached only when attachToParent asks
    // for it.
    View root = inflater.inflate(R.layout.font_type_choice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontTypeChoiceLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The checks run back_img, font_list, title, top_space. For example, a layout lacking
    // font_list stops here with id equal to R.id.font_list.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.font_list;
      RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
      if (fontList == null) {
        break missingId;
      }

      // R.id.title is the same constant FavoritesLayoutBinding uses. The search is limited to
      // views below this rootView, so the two layouts do not clash.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_space;
      Space topSpace = ViewBindings.findChildViewById(rootView, id);
      if (topSpace == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException after
      // every child was found.
      return new FontTypeChoiceLayoutBinding((ConstraintLayout) rootView, backImg, fontList, title,
          topSpace);
    }
    // The message uses the failed id's full resource name, so the same entry name in different
    // layouts still points to this binding's call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
