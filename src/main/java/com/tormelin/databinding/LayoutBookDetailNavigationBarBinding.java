/*
 * Holds typed references to the back, send-gift, share and listen image views and the title text
 * view of the layout_book_detail_navigation_bar layout, whose root is a LinearLayout. Both inflate
 * overloads end in bind, and callers can also pass an already inflated root to bind directly. bind
 * builds an instance only after all five children are found, so every field is non-null for the
 * object's whole life.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookDetailNavigationBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView sendGiftButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView listenButton;

  @NonNull
  public final TextView titleView;

  public LayoutBookDetailNavigationBarBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView backButton, @NonNull ImageView sendGiftButton,
      @NonNull ImageView shareButton, @NonNull ImageView listenButton,
      @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.sendGiftButton = sendGiftButton;
    this.shareButton = shareButton;
    this.listenButton = listenButton;
    this.titleView = titleView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object as getRootLayout, typed as View as the ViewBinding interface
    // requires.
    return rootLayout;
  }

  @NonNull
  public static LayoutBookDetailNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive the root's layout
    // params from it without adding the view yet. When attachToParent is true, the parent must be
    // non-null or addView fails.
    View root = inflater.inflate(R.layout.layout_book_detail_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailNavigationBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view in the order back, send gift, share, listen, title.
    missingId: {
      id = R.id.back;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.book_detail_send_gift;
      ImageView sendGiftButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sendGiftButton == null) {
        break missingId;
      }

      id = R.id.book_detail_share;
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.listen_btn;
      ImageView listenButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (listenButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutBookDetailNavigationBarBinding((LinearLayout) rootView, backButton,
          sendGiftButton, shareButton, listenButton, titleView);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
