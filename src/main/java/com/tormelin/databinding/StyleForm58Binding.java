/*
 * Binds the style_form58 layout, whose root is a LinearLayout, exposing three text views and a
 * StyleBookCoverView as final fields. inflate creates the tree from the layout and delegates to
 * bind, and bind also serves views that were inflated elsewhere. Every child is required, and the
 * first missing one, checked in the order anchor, bookName, cover, num, aborts binding with its
 * resource name.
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
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleForm58Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView anchor;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final TextView num;

  public StyleForm58Binding(@NonNull LinearLayout rootLayout, @NonNull TextView anchor,
      @NonNull TextView bookName, @NonNull StyleBookCoverView cover, @NonNull TextView num) {
    this.rootLayout = rootLayout;
    this.anchor = anchor;
    this.bookName = bookName;
    this.cover = cover;
    this.num = num;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static StyleForm58Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, inflation gives the root no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleForm58Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root that bind expects. The parent,
    // if present, is used only to build layout params.
    View root = inflater.inflate(R.layout.style_form58, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleForm58Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to report its resource name.
    int id;
    // A failed lookup breaks out with id still set to the missing view's ID, which the code after
    // the block turns into a readable name.
    missingId: {
      id = R.id.anchor;
      TextView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      // All four children have been found when this line runs. The only remaining failure is a
      // ClassCastException if the root is not a LinearLayout.
      return new StyleForm58Binding((LinearLayout) rootView, anchor, bookName, cover, num);
    }
    // For example, a missing num leaves id as R.id.num, and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
