/*
 * Binds the dialog_pick_photo layout, exposing its root LinearLayout and two LinearLayout
 * children. inflate builds the view tree and passes it to bind. bind looks up ly_from_camera then
 * ly_from_gallery and builds the object only if both are found; otherwise it throws naming the
 * first absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogPickPhotoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyFromCamera;

  @NonNull
  public final LinearLayout lyFromGallery;

  public DialogPickPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyFromCamera, @NonNull LinearLayout lyFromGallery) {
    this.rootView = rootView;
    this.lyFromCamera = lyFromCamera;
    this.lyFromGallery = lyFromGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment happens in the next step and only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pick_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.ly_from_camera;
      LinearLayout lyFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (lyFromCamera == null) {
        break missingId;
      }

      id = R.id.ly_from_gallery;
      LinearLayout lyFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (lyFromGallery == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another type throws
      // ClassCastException rather than the missing-view error.
      return new DialogPickPhotoBinding((LinearLayout) rootView, lyFromCamera, lyFromGallery);
    }
    // With ly_from_camera absent, id still holds its id, so the message names it and
    // ly_from_gallery is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
