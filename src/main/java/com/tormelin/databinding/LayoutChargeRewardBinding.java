/*
 * Binds the layout_charge_reward layout, whose root is a FrameLayout holding a ConstraintLayout, a
 * ViewPager2, a Group, plain divider views, images and text views. The inflate overloads create
 * the tree and pass its root to bind. bind resolves eleven child ids in a fixed order and builds
 * the holder only when every one is found. Fields are final, so the binding stays tied to the
 * single tree it was made from.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.widgets.TextViewAdapterItalic;

public final class LayoutChargeRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final ImageView iconReward;

  @NonNull
  public final Group rewardPart;

  @NonNull
  public final TextView rewardTitle;

  @NonNull
  public final ViewPager2 rewards;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextViewAdapterItalic title;

  @NonNull
  public final TextView titleReward;

  /**
   * Takes the views as given; the guarantee that they are non-null and from one tree comes from
   * bind.
   */
  public LayoutChargeRewardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull ImageView close, @NonNull View dividerLeft, @NonNull View dividerRight,
      @NonNull ImageView iconReward, @NonNull Group rewardPart, @NonNull TextView rewardTitle,
      @NonNull ViewPager2 rewards, @NonNull TextView subTitle,
      @NonNull TextViewAdapterItalic title, @NonNull TextView titleReward) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.iconReward = iconReward;
    this.rewardPart = rewardPart;
    this.rewardTitle = rewardTitle;
    this.rewards = rewards;
    this.subTitle = subTitle;
    this.title = title;
    this.titleReward = titleReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, which is the view to add to a container or set as content.
    return rootView;
  }

  @NonNull
  public static LayoutChargeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the parent only provides layout params; attaching is done
    // explicitly afterwards.
    View root = inflater.inflate(R.layout.layout_charge_reward, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeRewardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run from the first id down to title_reward. For example, with reward_part and
    // rewards both missing, the break happens at reward_part, so reward_part is reported and
    // rewards is never searched.
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider_left;
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.icon_reward;
      ImageView iconReward = ViewBindings.findChildViewById(rootView, id);
      if (iconReward == null) {
        break missingId;
      }

      id = R.id.reward_part;
      Group rewardPart = ViewBindings.findChildViewById(rootView, id);
      if (rewardPart == null) {
        break missingId;
      }

      id = R.id.reward_title;
      TextView rewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitle == null) {
        break missingId;
      }

      id = R.id.rewards;
      ViewPager2 rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      // Resolved with the custom italic text type, so the view under this id must be of that class
      // for the assignment to hold.
      TextViewAdapterItalic title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_reward;
      TextView titleReward = ViewBindings.findChildViewById(rootView, id);
      if (titleReward == null) {
        break missingId;
      }

      // Unlike the other bindings, this one requires a FrameLayout root; any other root type
      // throws ClassCastException.
      return new LayoutChargeRewardBinding((FrameLayout) rootView, bg, close, dividerLeft,
          dividerRight, iconReward, rewardPart, rewardTitle, rewards, subTitle, title, titleReward);
    }
    // Reached only after a break, with id naming the first absent view, which getResourceName
    // converts for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
