/*
 * Binds the share_ui_layout tree, whose root is a FrameLayout, to fields for a background view, a
 * navigation bar, a QR code image, the rl_face2face RelativeLayout, a share container and two tips
 * with their content text. The inflate overloads create the tree and pass it to bind, which looks
 * up eight children by id and builds the instance only when all are found. The root is cast rather
 * than looked up and is stored twice, as rootView and as rootLayout. Any missing child ends
 * binding with a NullPointerException naming its resource.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ShareUiLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgView;

  /**
   * Always the same object as rootView; bind fills both from casts of the one root view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView qrcodeview;

  @NonNull
  public final RelativeLayout rlFace2face;

  @NonNull
  public final FrameLayout shareLayout;

  @NonNull
  public final TextView tip1;

  @NonNull
  public final TextView tip1Content;

  @NonNull
  public final TextView tip2;

  @NonNull
  public final TextView tip2Content;

  public ShareUiLayoutBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull FrameLayout rootLayout, @NonNull NavigationBar navigationBar,
      @NonNull ImageView qrcodeview, @NonNull RelativeLayout rlFace2face,
      @NonNull FrameLayout shareLayout, @NonNull TextView tip1, @NonNull TextView tip1Content,
      @NonNull TextView tip2, @NonNull TextView tip2Content) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.rootLayout = rootLayout;
    this.navigationBar = navigationBar;
    this.qrcodeview = qrcodeview;
    this.rlFace2face = rlFace2face;
    this.shareLayout = shareLayout;
    this.tip1 = tip1;
    this.tip1Content = tip1Content;
    this.tip2 = tip2;
    this.tip2Content = tip2Content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareUiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareUiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the addView below so it happens once; parent, when given, only
    // shapes the root's layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.share_ui_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareUiLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the resource id being looked up, so a break reports the first missing
      // view. For example, with bg_view present but navigationBar absent, the message names
      // navigationBar.
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // rootLayout is the root itself, cast rather than found by id, so it and rootView refer to
      // one object; the cast throws if the root is not a FrameLayout.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.qrcodeview;
      ImageView qrcodeview = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeview == null) {
        break missingId;
      }

      id = R.id.rl_face2face;
      RelativeLayout rlFace2face = ViewBindings.findChildViewById(rootView, id);
      if (rlFace2face == null) {
        break missingId;
      }

      id = R.id.share_layout;
      FrameLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tip1;
      TextView tip1 = ViewBindings.findChildViewById(rootView, id);
      if (tip1 == null) {
        break missingId;
      }

      id = R.id.tip1_content;
      TextView tip1Content = ViewBindings.findChildViewById(rootView, id);
      if (tip1Content == null) {
        break missingId;
      }

      id = R.id.tip2;
      TextView tip2 = ViewBindings.findChildViewById(rootView, id);
      if (tip2 == null) {
        break missingId;
      }

      id = R.id.tip2_content;
      TextView tip2Content = ViewBindings.findChildViewById(rootView, id);
      if (tip2Content == null) {
        break missingId;
      }

      // Both root arguments are the same FrameLayout, cast once here and once above.
      return new ShareUiLayoutBinding((FrameLayout) rootView, bgView, rootLayout, navigationBar,
          qrcodeview, rlFace2face, shareLayout, tip1, tip1Content, tip2, tip2Content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
