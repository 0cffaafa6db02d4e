/*
 * Binds the merrorview layout, whose root is a ScrollView, to three typed child references. Both
 * inflate overloads end in bind, which looks up each required child and throws naming the first
 * missing id, so a binding returned by bind has all three set.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MerrorviewBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView noneText;

  @NonNull
  public final TextView noneSecondText;

  public MerrorviewBinding(@NonNull ScrollView rootView, @NonNull ImageView imageView,
      @NonNull TextView noneText, @NonNull TextView noneSecondText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.noneText = noneText;
    this.noneSecondText = noneSecondText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MerrorviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerrorviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the new ScrollView, not parent;
    // attaching, if asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.merrorview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerrorviewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still set to that child's id; the order is imgv,
    // none, none_1, so with none missing the error names none even if none_1 is also absent.
    missingId: {
      id = R.id.imgv;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.none;
      TextView noneText = ViewBindings.findChildViewById(rootView, id);
      if (noneText == null) {
        break missingId;
      }

      id = R.id.none_1;
      TextView noneSecondText = ViewBindings.findChildViewById(rootView, id);
      if (noneSecondText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new MerrorviewBinding((ScrollView) rootView, imageView, noneText, noneSecondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
