/*
 * Exposes the highlight view, VIP icon and three text views (content, go-vip and other content) of
 * the layout_book_detail_vip_view layout, whose root is a ConstraintLayout. inflate builds the
 * layout and delegates to bind. bind fetches each child by ID in a fixed order and creates the
 * instance only when all five are present, throwing otherwise.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LayoutBookDetailVipViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View highLightView;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView goVipText;

  @NonNull
  public final TextView otherContentText;

  public LayoutBookDetailVipViewBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View highLightView, @NonNull ImageView vipIcon, @NonNull TextView contentText,
      @NonNull TextView goVipText, @NonNull TextView otherContentText) {
    this.rootLayout = rootLayout;
    this.highLightView = highLightView;
    this.vipIcon = vipIcon;
    this.contentText = contentText;
    this.goVipText = goVipText;
    this.otherContentText = otherContentText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutBookDetailVipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailVipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root that parent's layout params.
    // When attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.layout_book_detail_vip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailVipViewBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned ahead of each search, breaking out leaves it on the first absent
    // view in the order high_light, iv_vip_icon, tv_content, tv_go_vip, tv_other_content.
    missingId: {
      id = R.id.high_light;
      // No cast is applied, so the highlight child may be any View subclass.
      View highLightView = ViewBindings.findChildViewById(rootView, id);
      if (highLightView == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon;
      ImageView vipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vipIcon == null) {
        break missingId;
      }

      // tv_content is also an ID in the vip-been layout. Lookup starts from this rootView only, so
      // the match is this layout's own text view.
      id = R.id.tv_content;
      TextView contentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_go_vip;
      TextView goVipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goVipText == null) {
        break missingId;
      }

      id = R.id.tv_other_content;
      TextView otherContentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (otherContentText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutBookDetailVipViewBinding((ConstraintLayout) rootView, highLightView, vipIcon,
          contentText, goVipText, otherContentText);
    }
    // Resolves the remembered ID to its resource name so the thrown message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
