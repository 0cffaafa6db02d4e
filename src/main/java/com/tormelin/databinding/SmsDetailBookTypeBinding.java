/*
 * Binds the sms_detail_book_type layout to a RoundedImageView, three TextViews and a LinearLayout
 * found under sms_detail_book. inflate adds the layout's views straight into the given parent and
 * binds that parent, so rootView is the parent rather than a view created here. bind checks the
 * five children in order and throws a NullPointerException naming the first absent one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class SmsDetailBookTypeBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; through inflate this is the caller's parent, so getRoot
   * does not return a freshly created view.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final RoundedImageView bookImg;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView otherContent;

  @NonNull
  public final LinearLayout smsDetailBook;

  public SmsDetailBookTypeBinding(@NonNull View rootView, @NonNull TextView bookAuthor,
      @NonNull RoundedImageView bookImg, @NonNull TextView bookName, @NonNull TextView otherContent,
      @NonNull LinearLayout smsDetailBook) {
    this.rootView = rootView;
    this.bookAuthor = bookAuthor;
    this.bookImg = bookImg;
    this.bookName = bookName;
    this.otherContent = otherContent;
    this.smsDetailBook = smsDetailBook;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsDetailBookTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, since @NonNull does not stop a null at run time; the exception message is
    // just "parent", and nothing is inflated before it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so there is no
    // attachToParent choice and no overload without a parent.
    inflater.inflate(R.layout.sms_detail_book_type, parent);
    // Lookups then search everything under parent, not only the views just added.
    return bind(parent);
  }

  @NonNull
  public static SmsDetailBookTypeBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The order is book_author, book_img, book_name, other_content, sms_detail_book; the first
    // null result fixes the id named in the exception.
    missingId: {
      id = R.id.book_author;
      TextView bookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (bookAuthor == null) {
        break missingId;
      }

      id = R.id.book_img;
      RoundedImageView bookImg = ViewBindings.findChildViewById(rootView, id);
      if (bookImg == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.other_content;
      TextView otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      id = R.id.sms_detail_book;
      LinearLayout smsDetailBook = ViewBindings.findChildViewById(rootView, id);
      if (smsDetailBook == null) {
        break missingId;
      }

      // No cast here: rootView is kept as a plain View, so any container type can serve as the
      // root.
      return new SmsDetailBookTypeBinding(rootView, bookAuthor, bookImg, bookName, otherContent,
          smsDetailBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
