/*
 * Holds typed references to the views of the shelf_book_download_layout resource: a RelativeLayout
 * root, an ImageView and a TextView. inflate builds the view tree and passes its root to bind.
 * bind looks up each child by id and either returns a binding with every field filled or throws,
 * naming the first id it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ShelfBookDownloadLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDownloadState;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final TextView shelfDownloadTextview;

  public ShelfBookDownloadLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDownloadState, @NonNull RelativeLayout parentLayout,
      @NonNull TextView shelfDownloadTextview) {
    this.rootView = rootView;
    this.imgDownloadState = imgDownloadState;
    this.parentLayout = parentLayout;
    this.shelfDownloadTextview = shelfDownloadTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfBookDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfBookDownloadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's own root, which is what bind needs, while
    // the parent still supplies layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.shelf_book_download_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfBookDownloadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before its lookup, so breaking out leaves id naming the missing view.
    // With no img_download_state child, for example, the message names that id and the TextView is
    // never searched.
    missingId: {
      id = R.id.img_download_state;
      ImageView imgDownloadState = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadState == null) {
        break missingId;
      }

      RelativeLayout parentLayout = (RelativeLayout) rootView;

      id = R.id.shelf_download_textview;
      TextView shelfDownloadTextview = ViewBindings.findChildViewById(rootView, id);
      if (shelfDownloadTextview == null) {
        break missingId;
      }

      return new ShelfBookDownloadLayoutBinding((RelativeLayout) rootView, imgDownloadState,
          parentLayout, shelfDownloadTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
