package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailBundleLayoutBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView bundleDo;

  @NonNull public final ImageView bundleImg;

  @NonNull public final TextView bundleTitleTv;

  /**
   * Stores the views as given without checking them; bind is the path that ensures none is null.
   */
  public BookDetailBundleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bundleDo, @NonNull ImageView bundleImg,
      @NonNull TextView bundleTitleTv) {
    this.rootView = rootView;
    this.bundleDo = bundleDo;
    this.bundleImg = bundleImg;
    this.bundleTitleTv = bundleTitleTv;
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
  public static BookDetailBundleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailBundleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params here. The root is attached below only
    // if attachToParent is true, which also requires a non-null parent.
    View root = inflater.inflate(R.layout.book_detail_bundle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailBundleLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.bundle_do;
      TextView bundleDo = ViewBindings.findChildViewById(rootView, id);
      if (bundleDo == null) {
        break missingId;
      }

      id = R.id.bundle_img;
      ImageView bundleImg = ViewBindings.findChildViewById(rootView, id);
      if (bundleImg == null) {
        break missingId;
      }

      id = R.id.bundle_title_tv;
      TextView bundleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (bundleTitleTv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // all three children were found.
      return new BookDetailBundleLayoutBinding((ConstraintLayout) rootView, bundleDo, bundleImg,
          bundleTitleTv);
    }
    // id holds whichever lookup failed first. For example, it is R.id.bundle_img when bundle_do
    // exists but bundle_img does not, and bundle_title_tv is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
