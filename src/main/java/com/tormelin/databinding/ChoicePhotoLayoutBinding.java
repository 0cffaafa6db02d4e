/*
 * Binds the photo choice layout: a LinearLayout root holding four TextViews for a title and the
 * album, photo and cancel choices. inflate builds the tree from the layout and defers to bind,
 * which finds the four texts in order and throws a NullPointerException naming the first that is
 * absent.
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

public final class ChoicePhotoLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView fromAlbum;

  @NonNull
  public final TextView fromPhoto;

  @NonNull
  public final TextView title;

  public ChoicePhotoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView fromAlbum, @NonNull TextView fromPhoto, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fromAlbum = fromAlbum;
    this.fromPhoto = fromPhoto;
    this.title = title;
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
  public static ChoicePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoicePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters while false keeps attachment on the next lines, so
    // bind receives this layout's root.
    View root = inflater.inflate(R.layout.choice_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoicePhotoLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Checked order is cancel, from_album, from_photo, title; with from_photo and title both
      // absent, from_photo is the one named.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.from_album;
      TextView fromAlbum = ViewBindings.findChildViewById(rootView, id);
      if (fromAlbum == null) {
        break missingId;
      }

      id = R.id.from_photo;
      TextView fromPhoto = ViewBindings.findChildViewById(rootView, id);
      if (fromPhoto == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four texts are found, so a wrong root type
      // raises ClassCastException here.
      return new ChoicePhotoLayoutBinding((LinearLayout) rootView, cancel, fromAlbum, fromPhoto,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
