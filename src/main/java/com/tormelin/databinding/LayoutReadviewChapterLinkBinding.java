/*
 * Binds the chapter-link layout, whose root is a ChapterLinkView, to its ImageView and TextView
 * children. inflate builds the tree and hands it to bind. bind checks that both children exist
 * before constructing a binding with final fields, and a missing child raises a
 * NullPointerException naming its id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.ChapterLinkView;

public final class LayoutReadviewChapterLinkBinding implements ViewBinding {
  @NonNull
  public final ChapterLinkView rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView text;

  public LayoutReadviewChapterLinkBinding(@NonNull ChapterLinkView rootView,
      @NonNull ImageView leftIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.text = text;
  }

  @NonNull
  public ChapterLinkView getTypedRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadviewChapterLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadviewChapterLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.layout_readview_chapter_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadviewChapterLinkBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // left_icon is checked before text, so when both are missing the message names left_icon.
      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ChapterLinkView, even when both children
      // were found.
      return new LayoutReadviewChapterLinkBinding((ChapterLinkView) rootView, leftIcon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
