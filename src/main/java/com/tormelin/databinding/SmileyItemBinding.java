/*
 * Binds the smiley_item layout, a LinearLayout root with one ImageView found under smiley_img. The
 * inflate overloads create the tree and call bind. bind resolves that image and wraps it with the
 * root, or throws a NullPointerException naming smiley_img when it is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class SmileyItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView smileyImg;

  public SmileyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView smileyImg) {
    this.rootView = rootView;
    this.smileyImg = smileyImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmileyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmileyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it by addView when attachToParent
    // is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.smiley_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmileyItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.smiley_img;
      ImageView smileyImg = ViewBindings.findChildViewById(rootView, id);
      if (smileyImg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a LinearLayout; the
      // image has already been found by then.
      return new SmileyItemBinding((LinearLayout) rootView, smileyImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
