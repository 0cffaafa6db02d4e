/*
 * Holds typed references to an inflated empty-favorites layout: a LinearLayout root with an image
 * and two text views. inflate builds the tree and calls bind, which finds each child by ID and
 * either returns the holder or throws naming the first missing view.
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

public final class LayoutFavoriteNoneBinding implements ViewBinding {
  /**
   * getRootView returns this typed as LinearLayout; getRoot returns the same object as a View for
   * the ViewBinding interface.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView detail;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  public LayoutFavoriteNoneBinding(@NonNull LinearLayout rootView, @NonNull TextView detail,
      @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.detail = detail;
    this.image = image;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFavoriteNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFavoriteNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps inflation the same whether or not
    // attachment is requested; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_favorite_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFavoriteNoneBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order detail, image, text, and id tracks the current one so the
    // error reports the first absent view.
    missingId: {
      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LayoutFavoriteNoneBinding((LinearLayout) rootView, detail, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
