/*
 * Binds the item_form_top_txt_multi_col_sub layout: a LinearLayout cell with a content TextView
 * and an image ImageView. ItemFormTopTxtMultiColBinding calls bind once for each of its four
 * columns, and a cell can also be inflated on its own. bind checks content first and then image,
 * and throws an exception naming the first one it does not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ItemFormTopTxtMultiColSubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView image;

  public ItemFormTopTxtMultiColSubBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull ImageView image) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTopTxtMultiColSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTopTxtMultiColSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_form_top_txt_multi_col_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTopTxtMultiColSubBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      // The view's type comes from the assignment. A view with this id that is not a TextView
      // fails with a ClassCastException here, instead of taking the missing-id path.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root passed in must itself be a LinearLayout; the children are searched beneath it.
      return new ItemFormTopTxtMultiColSubBinding((LinearLayout) rootView, content, image);
    }
    // Only reached after a break, so id holds content or image, whichever was checked last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
