/*
 * Binds welfare_make_up_pop_layout, rooted in a ConstraintLayout, to eight required children: a
 * SpaceView, a close ImageView, TextViews under title_tv, sub_title_tv, make_up_tip_tv and ok_btn,
 * and a Flow helper with a ConstraintLayout for the reward list. The two inflate overloads load
 * the layout and pass its root to bind, which checks every ID in order and throws on the first one
 * missing, so no partially filled binding is returned.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class WelfareMakeUpPopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bottomSpace;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView makeUpTipTv;

  /**
   * ok_btn resolves to a TextView rather than a Button, so only TextView methods are available on
   * this field.
   */
  @NonNull
  public final TextView okBtn;

  /**
   * Flow is a ConstraintLayout virtual helper: it positions the views it references but draws
   * nothing itself, and it takes effect only as a child of a ConstraintLayout.
   */
  @NonNull
  public final Flow rewardListFlow;

  @NonNull
  public final ConstraintLayout rewardListGroup;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Assigns the eight children with no checks; bind calls this only after every lookup returned
   * non-null.
   */
  public WelfareMakeUpPopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bottomSpace, @NonNull ImageView close, @NonNull TextView makeUpTipTv,
      @NonNull TextView okBtn, @NonNull Flow rewardListFlow,
      @NonNull ConstraintLayout rewardListGroup, @NonNull TextView subTitleTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.close = close;
    this.makeUpTipTv = makeUpTipTv;
    this.okBtn = okBtn;
    this.rewardListFlow = rewardListFlow;
    this.rewardListGroup = rewardListGroup;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelfareMakeUpPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareMakeUpPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.welfare_make_up_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareMakeUpPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and break on the first null, so if several views are absent only
    // the first is named.
    missingId: {
      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.make_up_tip_tv;
      TextView makeUpTipTv = ViewBindings.findChildViewById(rootView, id);
      if (makeUpTipTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.reward_list_flow;
      Flow rewardListFlow = ViewBindings.findChildViewById(rootView, id);
      if (rewardListFlow == null) {
        break missingId;
      }

      id = R.id.reward_list_group;
      ConstraintLayout rewardListGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardListGroup == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new WelfareMakeUpPopLayoutBinding((ConstraintLayout) rootView, bottomSpace, close,
          makeUpTipTv, okBtn, rewardListFlow, rewardListGroup, subTitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
