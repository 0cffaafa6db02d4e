/*
 * Binds the share_to_circle_layout tree to fields for author, book name and content text, three
 * cover images, a plain View with id line, a QR code image and a tip line, all below a
 * RelativeLayout root. The inflate overloads create the tree and hand it to bind. bind looks up
 * the nine children in declaration order and builds the instance only if all are present. The
 * first missing child ends binding with a NullPointerException naming its resource.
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

public final class ShareToCircleLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView cover1;

  @NonNull
  public final ImageView cover2;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView tip;

  public ShareToCircleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull TextView bookName, @NonNull TextView content, @NonNull ImageView cover,
      @NonNull ImageView cover1, @NonNull ImageView cover2, @NonNull View line,
      @NonNull ImageView qrCode, @NonNull TextView tip) {
    this.rootView = rootView;
    this.author = author;
    this.bookName = bookName;
    this.content = content;
    this.cover = cover;
    this.cover1 = cover1;
    this.cover2 = cover2;
    this.line = line;
    this.qrCode = qrCode;
    this.tip = tip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareToCircleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached and without parent layout params; the caller must add getRoot() to
    // a hierarchy to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareToCircleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so the view is added
    // once; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.share_to_circle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareToCircleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so on a break it names the view that was missing. For
      // example, with both cover and cover1 absent, the message reports cover because it is
      // checked first.
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover1;
      ImageView cover1 = ViewBindings.findChildViewById(rootView, id);
      if (cover1 == null) {
        break missingId;
      }

      id = R.id.cover2;
      ImageView cover2 = ViewBindings.findChildViewById(rootView, id);
      if (cover2 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Only reached once every lookup has returned a view; the root must be a RelativeLayout for
      // the cast to succeed.
      return new ShareToCircleLayoutBinding((RelativeLayout) rootView, author, bookName, content,
          cover, cover1, cover2, line, qrCode, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
