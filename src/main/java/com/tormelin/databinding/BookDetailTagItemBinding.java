/*
 * Binds a FrameLayout root and its two text views, tagText and nameTv, to fields. inflate hands
 * the inflated root to bind, which finds both by id and throws a NullPointerException naming the
 * first absent one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class BookDetailTagItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView nameTv;

  public BookDetailTagItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tagText, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.tagText = tagText;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; if attachToParent is true and parent is
    // null, the call fails at addView.
    View root = inflater.inflate(R.layout.book_detail_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailTagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // tag_text is checked before name_tv, so when both are missing the message names tag_text.
      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a FrameLayout throws
      // ClassCastException.
      return new BookDetailTagItemBinding((FrameLayout) rootView, tagText, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
