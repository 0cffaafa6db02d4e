/*
 * Gives typed access to the views of the pay_card_retention_layout resource, whose root is a
 * FrameLayout. Besides plain views, it holds two AsyncViewStub placeholders and a nested
 * PayCardCountDownLayoutBinding. bind builds that nested binding from the count_down_layout child.
 * Control runs from inflate to bind, which resolves ids one at a time and stops at the first
 * missing one. The nested bind runs in the middle of that sequence, so its own missing-view error
 * can come out of this bind before the remaining outer ids are checked.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class PayCardRetentionLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bgHighLight;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final ImageView closeIm;

  /**
   * Holds a full binding for the included countdown layout rather than a bare view, so its inner
   * views are reached through this field's own fields.
   */
  @NonNull
  public final PayCardCountDownLayoutBinding countDownLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout leftFrameAlt;

  /**
   * Both stub fields hold the placeholder views exactly as found in the inflated tree; bind does
   * nothing with them beyond the lookup.
   */
  @NonNull
  public final AsyncViewStub leftView;

  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final AsyncViewStub rightView;

  @NonNull
  public final SpaceView shadowMask;

  @NonNull
  public final TextView specialCorner;

  @NonNull
  public final TextView title;

  /**
   * Stores references only; the nested countDownLayout binding must already be built, as bind does
   * before calling this.
   */
  public PayCardRetentionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SpaceView bgHighLight, @NonNull TextView btnBuy,
      @NonNull ConstraintLayout cardContent, @NonNull ImageView closeIm,
      @NonNull PayCardCountDownLayoutBinding countDownLayout, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout leftFrameAlt, @NonNull AsyncViewStub leftView,
      @NonNull ConstraintLayout mainRoot, @NonNull AsyncViewStub rightView,
      @NonNull SpaceView shadowMask, @NonNull TextView specialCorner, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgHighLight = bgHighLight;
    this.btnBuy = btnBuy;
    this.cardContent = cardContent;
    this.closeIm = closeIm;
    this.countDownLayout = countDownLayout;
    this.leftFrame = leftFrame;
    this.leftFrameAlt = leftFrameAlt;
    this.leftView = leftView;
    this.mainRoot = mainRoot;
    this.rightView = rightView;
    this.shadowMask = shadowMask;
    this.specialCorner = specialCorner;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayCardRetentionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent means no parent-based layout params and nothing to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayCardRetentionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. The manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pay_card_retention_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayCardRetentionLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is set before every lookup, so the exception below names whichever view ended the block
    // first.
    missingId: {
      id = R.id.bg_high_light;
      SpaceView bgHighLight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighLight == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.count_down_layout;
      // Looked up as a plain View because only its existence is checked here. Its type and
      // children are checked by the nested bind on the next statement.
      View countDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownLayout == null) {
        break missingId;
      }
      // Runs before the remaining ids are checked. If the countdown child lacks, say, h_tv, the
      // NullPointerException thrown here names h_tv, and lookups such as title are never reached.
      // A child that is not a ConstraintLayout throws ClassCastException in the nested bind.
      PayCardCountDownLayoutBinding binding_countDownLayout = PayCardCountDownLayoutBinding.bind(countDownLayout);

      id = R.id.left;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.left;
      FrameLayout leftFrameAlt = ViewBindings.findChildViewById(rootView, id);
      if (leftFrameAlt == null) {
        break missingId;
      }

      id = R.id.left_view;
      AsyncViewStub leftView = ViewBindings.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.main_root;
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.right_view;
      AsyncViewStub rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.shadow_mask;
      SpaceView shadowMask = ViewBindings.findChildViewById(rootView, id);
      if (shadowMask == null) {
        break missingId;
      }

      id = R.id.special_corner;
      TextView specialCorner = ViewBindings.findChildViewById(rootView, id);
      if (specialCorner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after every lookup, including the nested bind, has succeeded; the root must
      // be a FrameLayout or the cast throws.
      return new PayCardRetentionLayoutBinding((FrameLayout) rootView, bgHighLight, btnBuy,
          cardContent, closeIm, binding_countDownLayout, leftFrame, leftFrameAlt, leftView,
          mainRoot, rightView, shadowMask, specialCorner, title);
    }
    // Reports the outer id still held in id; errors from the nested bind have already been thrown
    // with their own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
