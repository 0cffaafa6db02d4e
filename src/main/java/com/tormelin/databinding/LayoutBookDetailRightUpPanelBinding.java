/*
 * Gives typed access to the collect, search and share text views of the
 * layout_book_detail_right_up_panel layout under a LinearLayout root. Both inflate overloads
 * inflate the layout and delegate to bind. bind looks up the three children by ID and throws
 * NullPointerException, naming the missing ID, if any lookup returns null.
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

import com.tormelin.R;

public final class LayoutBookDetailRightUpPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView collectButton;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final TextView shareButton;

  public LayoutBookDetailRightUpPanelBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView collectButton, @NonNull TextView searchButton,
      @NonNull TextView shareButton) {
    this.rootLayout = rootLayout;
    this.collectButton = collectButton;
    this.searchButton = searchButton;
    this.shareButton = shareButton;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookDetailRightUpPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailRightUpPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for layout params. Attachment is a separate addView call,
    // made only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_detail_right_up_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailRightUpPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the first missing child in the
    // order collect, search, share.
    missingId: {
      id = R.id.book_detail_collect;
      TextView collectButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (collectButton == null) {
        break missingId;
      }

      id = R.id.book_detail_search;
      TextView searchButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The ID book_detail_share also appears in the navigation bar layout. Lookup is confined to
      // this rootView, so each binding resolves its own copy, and here it must be a TextView.
      id = R.id.book_detail_share;
      TextView shareButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout, or the cast throws ClassCastException.
      return new LayoutBookDetailRightUpPanelBinding((LinearLayout) rootView, collectButton,
          searchButton, shareButton);
    }
    // Turns the remembered numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
