/*
 * Binds layout_book_store_s51: a LinearLayout root holding a title TextView, a subtitle TextView
 * and a ViewPager2. bind resolves those three IDs in order and stops at the first missing one,
 * throwing with its resource name; otherwise it returns a binding whose fields give direct access
 * to the views. Both inflate overloads produce the tree and pass it to bind.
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
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;

public final class LayoutBookStoreS51Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subTitleView;

  @NonNull
  public final ViewPager2 pager;

  public LayoutBookStoreS51Binding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView subTitleView, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subTitleView = subTitleView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookStoreS51Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookStoreS51Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_book_store_s51, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookStoreS51Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.sub_title_view;
      TextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      // The pager is looked up last, so a layout missing both title_view and pager reports only
      // title_view.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new LayoutBookStoreS51Binding((LinearLayout) rootView, titleView, subTitleView, pager);
    }
    // id still holds the failed lookup's ID here, because the labeled break skips the return but
    // not the assignment made before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
