/*
 * Gives typed access to the views of the welfare_sign_big_reward_item layout: two images, a
 * RoundedImageView highlight and two text views. The inflate overloads create the tree and
 * delegate to bind, which finds each child by id in field order. bind returns the holder only when
 * all five are present, and otherwise throws a NullPointerException naming the first missing id.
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
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class WelfareSignBigRewardItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigRewardImg;

  @NonNull
  public final ImageView completeImg;

  /**
   * Typed as the image library's RoundedImageView, so the view found under high_light must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView highLight;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView titleTv;

  public WelfareSignBigRewardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigRewardImg, @NonNull ImageView completeImg,
      @NonNull RoundedImageView highLight, @NonNull TextView progressTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bigRewardImg = bigRewardImg;
    this.completeImg = completeImg;
    this.highLight = highLight;
    this.progressTv = progressTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareSignBigRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached, with layout params only from its XML; the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignBigRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets this layout's root, not the parent; a true
    // attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.welfare_sign_big_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignBigRewardItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view, with id still set to it. For example, if
    // big_reward_img and complete_img are found but high_light is absent, the message names
    // high_light and progress_tv is not searched.
    missingId: {
      id = R.id.big_reward_img;
      ImageView bigRewardImg = ViewBindings.findChildViewById(rootView, id);
      if (bigRewardImg == null) {
        break missingId;
      }

      id = R.id.complete_img;
      ImageView completeImg = ViewBindings.findChildViewById(rootView, id);
      if (completeImg == null) {
        break missingId;
      }

      id = R.id.high_light;
      RoundedImageView highLight = ViewBindings.findChildViewById(rootView, id);
      if (highLight == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting the root requires the layout to start with a ConstraintLayout.
      return new WelfareSignBigRewardItemBinding((ConstraintLayout) rootView, bigRewardImg,
          completeImg, highLight, progressTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
