/*
 * Binds a small notification layout whose FrameLayout root holds app-name, content, sub-content
 * and time texts, a background image and a right-side image. inflate builds the tree from
 * R.layout.notification_sign_small, and bind looks up six children by id, throwing with the first
 * missing one's name. container is the root cast rather than a found child, so container and
 * rootView are the same object.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class NotificationSignSmallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView rightImgView;

  /**
   * Alias of rootView, set by a cast in bind rather than by a separate child lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView subContent;

  @NonNull
  public final TextView time;

  public NotificationSignSmallBinding(@NonNull FrameLayout rootView, @NonNull TextView appName,
      @NonNull ImageView background, @NonNull TextView content, @NonNull ImageView rightImgView,
      @NonNull FrameLayout container, @NonNull TextView subContent, @NonNull TextView time) {
    this.rootView = rootView;
    this.appName = appName;
    this.background = background;
    this.content = content;
    this.rightImgView = rightImgView;
    this.container = container;
    this.subContent = subContent;
    this.time = time;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSignSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so LayoutInflater returns this layout's root, then attaches manually; a true
   * attachToParent requires a non-null parent.
   */
  @NonNull
  public static NotificationSignSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_sign_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks six ids around one root cast; the first null lookup stops the scan.
   */
  @NonNull
  public static NotificationSignSmallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its id.
    int id;
    missingId: {
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.right_img_view;
      ImageView rightImgView = ViewBindings.findChildViewById(rootView, id);
      if (rightImgView == null) {
        break missingId;
      }

      // Needs no null check since rootView is the argument itself; a root that is not a
      // FrameLayout throws ClassCastException here, before sub_content and time are searched.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.sub_content;
      TextView subContent = ViewBindings.findChildViewById(rootView, id);
      if (subContent == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new NotificationSignSmallBinding((FrameLayout) rootView, appName, background, content,
          rightImgView, container, subContent, time);
    }
    // Runs only after a break; id holds the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
