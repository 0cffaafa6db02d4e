/*
 * Turns the auto payment layout into one holder of typed view references: inflate builds the tree
 * from R.layout.layout_auto_payment and passes its root to bind, which looks up eight child views
 * by ID and stores them with the root in final fields. Callers either inflate a new tree or call
 * bind on one already inflated. bind throws a NullPointerException naming the first ID it cannot
 * find, so the layout XML and this class must agree on every ID and view type.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class LayoutAutoPaymentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bookAutoClose;

  /**
   * The lookup in bind assigns to a RoundedImageView, so the book_img element must be that class
   * or a subclass, otherwise a ClassCastException is thrown.
   */
  @NonNull
  public final RoundedImageView bookImg;

  @NonNull
  public final RelativeLayout bookInfo;

  @NonNull
  public final TextView bookIntro;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookRight;

  @NonNull
  public final TextView bookStat;

  @NonNull
  public final ImageView bottomLine;

  public LayoutAutoPaymentBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookAutoClose,
      @NonNull RoundedImageView bookImg, @NonNull RelativeLayout bookInfo,
      @NonNull TextView bookIntro, @NonNull TextView bookName, @NonNull TextView bookRight,
      @NonNull TextView bookStat, @NonNull ImageView bottomLine) {
    this.rootView = rootView;
    this.bookAutoClose = bookAutoClose;
    this.bookImg = bookImg;
    this.bookInfo = bookInfo;
    this.bookIntro = bookIntro;
    this.bookName = bookName;
    this.bookRight = bookRight;
    this.bookStat = bookStat;
    this.bottomLine = bottomLine;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the root's layout params be built for it; attaching is done by addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_auto_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAutoPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that lookup's ID;
    // the return runs only when all eight views were found.
    missingId: {
      id = R.id.book_auto_close;
      TextView bookAutoClose = ViewBindings.findChildViewById(rootView, id);
      if (bookAutoClose == null) {
        break missingId;
      }

      id = R.id.book_img;
      RoundedImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_info;
      RelativeLayout bookInfo = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo == null) {
        break missingId;
      }

      id = R.id.book_intro;
      TextView bookIntro = ViewBindings.findChildViewById(rootView, id);
      if (bookIntro == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.book_right;
      TextView bookRight = ViewBindings.findChildViewById(rootView, id);
      if (bookRight == null) {
        break missingId;
      }

      id = R.id.book_stat;
      TextView bookStat = ViewBindings.findChildViewById(rootView, id);
      if (bookStat == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      ImageView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here even
      // after every child was found.
      return new LayoutAutoPaymentBinding((RelativeLayout) rootView, bookAutoClose, bookImg,
          bookInfo, bookIntro, bookName, bookRight, bookStat, bottomLine);
    }
    // For example, if book_img is absent, id equals R.id.book_img and the message ends with its
    // full resource name, of the form package:id/book_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
