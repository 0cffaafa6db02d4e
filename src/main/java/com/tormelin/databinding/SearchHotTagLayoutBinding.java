/*
 * Binds the root LinearLayout of search_hot_tag_layout and its icon and tag_name child views to
 * final fields. inflate inflates the layout and hands the root to bind. bind returns a binding
 * only when both children are present and otherwise throws NullPointerException naming the missing
 * ID.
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

public final class SearchHotTagLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tagName;

  public SearchHotTagLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView tagName) {
    this.layout = rootView;
    this.icon = icon;
    this.tagName = tagName;
  }

  @NonNull
  public LinearLayout getLayout() {
    return layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }

  @NonNull
  public static SearchHotTagLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById casts its result to the declared type. A view with this ID that is not
      // an ImageView therefore throws ClassCastException here instead of giving null.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.tag_name;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }
      return new SearchHotTagLayoutBinding((LinearLayout) rootView, icon, tagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchHotTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHotTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView separately makes the inflater return
    // the layout's own root rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.search_hot_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
