/*
 * Binds the text_grid_item layout, a RelativeLayout with comment_count, item_image and item_text
 * children, to typed final fields. inflate builds the tree and calls bind, which resolves each
 * child by ID. bind throws a NullPointerException naming the first child it cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextGridItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemText;

  /**
   * commentCount and itemText are both TextViews. Their positional order must match the call in
   * bind, or the two fields swap silently.
   */
  public TextGridItemBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView commentCount,
      @NonNull ImageView itemImage, @NonNull TextView itemText) {
    this.rootLayout = rootLayout;
    this.commentCount = commentCount;
    this.itemImage = itemImage;
    this.itemText = itemText;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextGridItemBinding bind(@NonNull View rootView) {
    int id;
    // If item_image is found but item_text is missing, id is left at item_text and the message
    // names it. comment_count and item_image are always searched first.
    missingId: {
      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a RelativeLayout.
      return new TextGridItemBinding((RelativeLayout) rootView, commentCount, itemImage, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which is
    // what bind needs. If attachToParent is true, the root is then added to parent, which must not
    // be null.
    View root = inflater.inflate(R.layout.text_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
