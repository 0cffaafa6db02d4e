/*
 * Binds window_comment_report, a LinearLayout root with cancel and dislike TextViews. Both inflate
 * overloads inflate without attaching, add the root to the parent if asked, and pass it to bind.
 * bind resolves cancel, then dislike, and builds the binding only when both are found. Otherwise
 * it throws a NullPointerException naming the first missing id.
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

public final class WindowCommentReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView dislikeText;

  /**
   * Accepts references unchecked; bind ensures both are non-null.
   */
  public WindowCommentReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelText, @NonNull TextView dislikeText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.dislikeText = dislikeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static WindowCommentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowCommentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so a parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.window_comment_report, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowCommentReportBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      // cancel is checked before dislike, so it is the one named when both are absent.
      id = R.id.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.dislike;
      TextView dislikeText = ViewBindings.findChildViewById(rootView, id);
      if (dislikeText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WindowCommentReportBinding((LinearLayout) rootView, cancelText, dislikeText);
    }
    // id holds the lookup that failed, and getResourceName gives its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
