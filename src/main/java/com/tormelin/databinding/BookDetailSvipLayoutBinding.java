/*
 * Binds the book_detail_svip_layout layout to a ConstraintLayout root and three children: two
 * TextViews and an ImageView. inflate creates the tree and bind finds each child by ID. bind
 * returns the binding when all three exist and otherwise throws a NullPointerException whose
 * message carries the missing ID's resource name.
 */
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

public final class BookDetailSvipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a TextView although bound from vip_do_btn, so only TextView methods are available
   * without a cast.
   */
  @NonNull
  public final TextView vipDoButton;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final TextView vipTitleText;

  public BookDetailSvipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView vipDoButton, @NonNull ImageView vipImage,
      @NonNull TextView vipTitleText) {
    this.rootView = rootView;
    this.vipDoButton = vipDoButton;
    this.vipImage = vipImage;
    this.vipTitleText = vipTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static BookDetailSvipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailSvipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that inflate returns the root for bind. attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.book_detail_svip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailSvipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so breaking out leaves the ID to report. Checking stops at
    // the first missing view.
    missingId: {
      id = R.id.vip_do_btn;
      TextView vipDoButton = ViewBindings.findChildViewById(rootView, id);
      if (vipDoButton == null) {
        break missingId;
      }

      id = R.id.vip_img;
      ImageView vipImage = ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.vip_title_tv;
      TextView vipTitleText = ViewBindings.findChildViewById(rootView, id);
      if (vipTitleText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise.
      return new BookDetailSvipLayoutBinding((ConstraintLayout) rootView, vipDoButton, vipImage,
          vipTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
