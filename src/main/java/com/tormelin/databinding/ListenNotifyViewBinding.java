/*
 * Holds typed references to the views of the listen_notify_view layout: a play and a stop button,
 * a cover image, a button row and texts for the book and chapter names. inflate builds the view
 * tree and passes its root to bind. bind finds each child by id and either returns a binding or
 * throws a NullPointerException naming the first id it could not find. All fields are final and
 * are set once in the constructor, so a binding stays tied to the tree it was built from.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListenNotifyViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final ImageButton btnStop;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final LinearLayout listenButtonLayout;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView chapterName;

  public ListenNotifyViewBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageButton btnPlay,
      @NonNull ImageButton btnStop, @NonNull ImageView bookCover,
      @NonNull LinearLayout listenButtonLayout, @NonNull TextView bookName,
      @NonNull TextView chapterName) {
    this.rootLayout = rootLayout;
    this.btnPlay = btnPlay;
    this.btnStop = btnStop;
    this.bookCover = bookCover;
    this.listenButtonLayout = listenButtonLayout;
    this.bookName = bookName;
    this.chapterName = chapterName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Returns the same object as getRoot, already typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static ListenNotifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenNotifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from parent
    // without attaching the view. Attaching is done by hand below, and when attachToParent is
    // true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.listen_notify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenNotifyViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    // Each step sets id before searching, so after a break id still holds the failing one; for
    // example, if btn_play is found but btn_stop is not, the message carries the resource name of
    // R.id.btn_stop.
    missingId: {
      id = R.id.btn_play;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      ImageButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.ll_listen_button;
      LinearLayout listenButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (listenButtonLayout == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      TextView chapterName = ViewBindings.findChildViewById(rootView, id);
      if (chapterName == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so a tree with another root type throws
      // ClassCastException here, after all children were found.
      return new ListenNotifyViewBinding((RelativeLayout) rootView, btnPlay, btnStop, bookCover,
          listenButtonLayout, bookName, chapterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
