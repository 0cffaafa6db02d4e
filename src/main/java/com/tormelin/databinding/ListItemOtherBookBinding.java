/*
 * Binds the list_item_other_book layout, a LinearLayout with a RoundedImageView and two TextViews.
 * inflate builds the tree and passes it to bind, which resolves all three views or throws, naming
 * the first missing id. The field names do not match the layout ids, so the mapping in bind is the
 * only link between them.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ListItemOtherBookBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from R.id.iv_book_cover, not from an id named cover.
   */
  @NonNull
  public final RoundedImageView cover;

  /**
   * Filled from R.id.tv_name.
   */
  @NonNull
  public final TextView name;

  /**
   * Filled from R.id.tv_score. It is a TextView, not a rating widget.
   */
  @NonNull
  public final TextView score;

  public ListItemOtherBookBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView cover,
      @NonNull TextView name, @NonNull TextView score) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.score = score;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOtherBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOtherBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the book row itself. With attachToParent set, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.list_item_other_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks iv_book_cover, tv_name and tv_score in that order. If tv_name and tv_score are both
   * absent, the message names tv_name.
   */
  @NonNull
  public static ListItemOtherBookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws a ClassCastException otherwise.
      return new ListItemOtherBookBinding((LinearLayout) rootView, cover, name, score);
    }
    // Reports the resource name of the failing lookup, for example the name for tv_score if only
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
