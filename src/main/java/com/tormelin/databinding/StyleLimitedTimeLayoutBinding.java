/*
 * Binds the style_limited_time_layout layout, whose root is a FrameLayout, to its single
 * RecyclerView. inflate builds the tree and calls bind, which requires the list to be present and
 * otherwise throws with its resource name.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class StyleLimitedTimeLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView limitedList;

  public StyleLimitedTimeLayoutBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView limitedList) {
    this.rootLayout = rootLayout;
    this.limitedList = limitedList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StyleLimitedTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleLimitedTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the FrameLayout root, and attaching is done
    // separately by addView when requested.
    View root = inflater.inflate(R.layout.style_limited_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleLimitedTimeLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // With only one lookup, any failure here always reports limited_list.
    missingId: {
      id = R.id.limited_list;
      RecyclerView limitedList = ViewBindings.findChildViewById(rootView, id);
      if (limitedList == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the layout root is another
      // type.
      return new StyleLimitedTimeLayoutBinding((FrameLayout) rootView, limitedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
