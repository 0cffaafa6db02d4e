/*
 * Binds the activity_view_picture layout, whose root must be a RelativeLayout, and exposes the
 * download and picture views plus the root again as rootLayout. inflate produces the tree and
 * passes its root to bind. bind looks up both child ids in order and reports the first one it
 * cannot find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.AdapterHeightImageView;

public final class ActivityViewPictureBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final AdapterHeightImageView pictureImage;

  /**
   * Same object as rootView: bind fills it from the root cast, not from an id lookup, so no
   * missing-view check applies to it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  public ActivityViewPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView downloadImage, @NonNull AdapterHeightImageView pictureImage,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.downloadImage = downloadImage;
    this.pictureImage = pictureImage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws NullPointerException at addView. The inflater
   * itself is never asked to attach, so the returned root is the RelativeLayout, not the parent.
   */
  @NonNull
  public static ActivityViewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPictureBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.download;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.picture;
      AdapterHeightImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      // The root is cast twice, here and in the constructor call, both times to RelativeLayout. A
      // root of another class fails here with ClassCastException, after both child lookups have
      // succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new ActivityViewPictureBinding((RelativeLayout) rootView, downloadImage, pictureImage,
          rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
