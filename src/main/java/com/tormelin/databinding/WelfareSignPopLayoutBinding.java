/*
 * Binds the welfare_sign_pop_layout tree, which has sixteen required children under a
 * ConstraintLayout root. The children include the nested ConstraintLayouts btnGroup, mainView and
 * signList, a LinearLayout, a SpaceView, a RoundedImageView and two ConstraintLayout helpers, Flow
 * and Group. inflate creates the tree and hands it to bind. bind resolves every id under the root
 * in field order and either returns a fully populated instance or throws naming the first missing
 * id. Every field is final and set once in the constructor, so an instance is a fixed set of
 * references into one view tree.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

@SuppressWarnings("ALL")
public final class WelfareSignPopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bottomSpace;

  @NonNull
  public final ConstraintLayout btnGroup;

  @NonNull
  public final ImageView btnHighLight;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final ImageView coinPackLeftImg;

  @NonNull
  public final ImageView coinPackRightImg;

  @NonNull
  public final TextView coinPackTitleTv;

  /**
   * Flow is a ConstraintLayout helper that positions the views it references rather than drawing
   * content of its own; it is looked up by id like any other child.
   */
  @NonNull
  public final Flow listFlow;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final LinearLayout packRewardGroup;

  @NonNull
  public final TextView signBtn;

  @NonNull
  public final ConstraintLayout signList;

  /**
   * A Group is also a helper: changing its visibility applies to every view it references, so
   * those views are shown or hidden together.
   */
  @NonNull
  public final Group signPackGroup;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RoundedImageView topBg;

  public WelfareSignPopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bottomSpace, @NonNull ConstraintLayout btnGroup,
      @NonNull ImageView btnHighLight, @NonNull ImageView closeImg,
      @NonNull ImageView coinPackLeftImg, @NonNull ImageView coinPackRightImg,
      @NonNull TextView coinPackTitleTv, @NonNull Flow listFlow,
      @NonNull ConstraintLayout mainView, @NonNull LinearLayout packRewardGroup,
      @NonNull TextView signBtn, @NonNull ConstraintLayout signList, @NonNull Group signPackGroup,
      @NonNull TextView subTitleTv, @NonNull TextView titleTv, @NonNull RoundedImageView topBg) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.btnGroup = btnGroup;
    this.btnHighLight = btnHighLight;
    this.closeImg = closeImg;
    this.coinPackLeftImg = coinPackLeftImg;
    this.coinPackRightImg = coinPackRightImg;
    this.coinPackTitleTv = coinPackTitleTv;
    this.listFlow = listFlow;
    this.mainView = mainView;
    this.packRewardGroup = packRewardGroup;
    this.signBtn = signBtn;
    this.signList = signList;
    this.signPackGroup = signPackGroup;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getLayout() {
    return rootView;
  }

  @NonNull
  public static WelfareSignPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelfareSignPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it while attachToRoot stays
    // false. The returned View is therefore always this layout's root, which bind can cast.
    View root = inflater.inflate(R.layout.welfare_sign_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelfareSignPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // All sixteen lookups share one id variable, and the first lookup to fail leaves its id there.
    // For example, with both close_img and sign_btn missing, the message names close_img.
    missingId: {
      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_group;
      // findChildViewById searches each child's subtree, so views nested inside btn_group or
      // main_view are found the same way as direct children.
      ConstraintLayout btnGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnGroup == null) {
        break missingId;
      }

      id = R.id.btn_high_light;
      ImageView btnHighLight = ViewBindings.findChildViewById(rootView, id);
      if (btnHighLight == null) {
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.coin_pack_left_img;
      ImageView coinPackLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (coinPackLeftImg == null) {
        break missingId;
      }

      id = R.id.coin_pack_right_img;
      ImageView coinPackRightImg = ViewBindings.findChildViewById(rootView, id);
      if (coinPackRightImg == null) {
        break missingId;
      }

      id = R.id.coin_pack_title_tv;
      TextView coinPackTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (coinPackTitleTv == null) {
        break missingId;
      }

      id = R.id.list_flow;
      Flow listFlow = ViewBindings.findChildViewById(rootView, id);
      if (listFlow == null) {
        break missingId;
      }

      id = R.id.main_view;
      ConstraintLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.pack_reward_group;
      LinearLayout packRewardGroup = ViewBindings.findChildViewById(rootView, id);
      if (packRewardGroup == null) {
        break missingId;
      }

      id = R.id.sign_btn;
      TextView signBtn = ViewBindings.findChildViewById(rootView, id);
      if (signBtn == null) {
        break missingId;
      }

      id = R.id.sign_list;
      ConstraintLayout signList = ViewBindings.findChildViewById(rootView, id);
      if (signList == null) {
        break missingId;
      }

      id = R.id.sign_pack_group;
      Group signPackGroup = ViewBindings.findChildViewById(rootView, id);
      if (signPackGroup == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      TextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      // title_tv is also an id in the make-up group item and reward list item layouts. Ids can
      // repeat across layouts because each lookup is confined to this root.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_bg;
      RoundedImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only after all sixteen checks pass. The cast assumes the inflated root is a
      // ConstraintLayout, matching the type of the rootView field.
      return new WelfareSignPopLayoutBinding((ConstraintLayout) rootView, bottomSpace, btnGroup,
          btnHighLight, closeImg, coinPackLeftImg, coinPackRightImg, coinPackTitleTv, listFlow,
          mainView, packRewardGroup, signBtn, signList, signPackGroup, subTitleTv, titleTv, topBg);
    }
    // getResourceName turns the int id into a package:type/name string ending in, for example,
    // id/top_bg, so the exception names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
