/*
 * Binds the comment_float_view layout: a LinearLayout root holding a RoundImageView header and a
 * TextView message. inflate creates the layout detached, adds it to the parent only when asked,
 * and passes the root to bind. bind finds header and then message, and throws a
 * NullPointerException naming the id if either is absent.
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
import com.syreno.imageviewlib.roundimageview.newview.RoundImageView;

public final class CommentFloatViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView header;

  @NonNull
  public final TextView message;

  public CommentFloatViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView header, @NonNull TextView message) {
    this.rootView = rootView;
    this.header = header;
    this.message = message;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root during inflation; with attachToParent
    // true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.comment_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFloatViewBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // header is checked first, so if both views were missing only header would appear in the error
    // message.
    missingId: {
      id = R.id.header;
      RoundImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new CommentFloatViewBinding((LinearLayout) rootView, header, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
