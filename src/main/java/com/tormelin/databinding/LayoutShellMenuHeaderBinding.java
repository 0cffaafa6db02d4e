/*
 * Binds the views of the layout_shell_menu_header layout to typed final fields, so callers can
 * reach them without doing their own id lookups. Both inflate overloads inflate the layout and
 * hand its root to bind. bind looks up 24 required child views by id in a fixed order, wraps the
 * exp_level_view child in its own ExpLevelViewBinding, and passes everything to the constructor.
 * If any required id is absent, bind throws a NullPointerException naming the first missing id, so
 * bind never returns an instance holding a null view. Every field is final and set once, which
 * ties one binding to one inflated view tree.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.widgets.SpaceView;

/**
 * Implements ViewBinding, so getRoot exposes the inflated ConstraintLayout; every other field is a
 * view found beneath that root.
 */
public final class LayoutShellMenuHeaderBinding implements ViewBinding {
  /**
   * The same object that getRoot returns; all the lookups in bind search beneath it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserHeadView avatar;

  @NonNull
  public final SpaceView changduCoinGroup;

  @NonNull
  public final TextView changduCoinTextview;

  @NonNull
  public final SpaceView dividerCoin;

  @NonNull
  public final SpaceView dividerRecharge;

  /**
   * A nested binding rather than a view: bind passes the exp_level_view child to
   * ExpLevelViewBinding.bind, and that child's inner views are reached through this object.
   */
  @NonNull
  public final ExpLevelViewBinding expLevelView;

  @NonNull
  public final SpaceView giftCoinGroup;

  @NonNull
  public final TextView giftCoinTextview;

  /**
   * A ConstraintLayout Group sets visibility for the widgets it references, so changing
   * groupRecharge or userPanel shows or hides several header views at once.
   */
  @NonNull
  public final Group groupRecharge;

  @NonNull
  public final ImageView ivChangduToPerson;

  @NonNull
  public final ImageView ivPhoneBind;

  @NonNull
  public final ImageView loginShow;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView newerRecharge;

  @NonNull
  public final ImageView rechargeButton;

  @NonNull
  public final TextView rechargeTx;

  @NonNull
  public final SpaceView rlChargeArea;

  @NonNull
  public final SpaceView rlSignArea;

  @NonNull
  public final ImageView signButton;

  @NonNull
  public final TextView signTx;

  @NonNull
  public final TextView titleCoin;

  @NonNull
  public final TextView titleGiftCoin;

  @NonNull
  public final TextView tvNameTip;

  @NonNull
  public final Group userPanel;

  public LayoutShellMenuHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserHeadView avatar, @NonNull SpaceView changduCoinGroup,
      @NonNull TextView changduCoinTextview, @NonNull SpaceView dividerCoin,
      @NonNull SpaceView dividerRecharge, @NonNull ExpLevelViewBinding expLevelView,
      @NonNull SpaceView giftCoinGroup, @NonNull TextView giftCoinTextview,
      @NonNull Group groupRecharge, @NonNull ImageView ivChangduToPerson,
      @NonNull ImageView ivPhoneBind, @NonNull ImageView loginShow, @NonNull TextView name,
      @NonNull ImageView newerRecharge, @NonNull ImageView rechargeButton,
      @NonNull TextView rechargeTx, @NonNull SpaceView rlChargeArea, @NonNull SpaceView rlSignArea,
      @NonNull ImageView signButton, @NonNull TextView signTx, @NonNull TextView titleCoin,
      @NonNull TextView titleGiftCoin, @NonNull TextView tvNameTip, @NonNull Group userPanel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.changduCoinGroup = changduCoinGroup;
    this.changduCoinTextview = changduCoinTextview;
    this.dividerCoin = dividerCoin;
    this.dividerRecharge = dividerRecharge;
    this.expLevelView = expLevelView;
    this.giftCoinGroup = giftCoinGroup;
    this.giftCoinTextview = giftCoinTextview;
    this.groupRecharge = groupRecharge;
    this.ivChangduToPerson = ivChangduToPerson;
    this.ivPhoneBind = ivPhoneBind;
    this.loginShow = loginShow;
    this.name = name;
    this.newerRecharge = newerRecharge;
    this.rechargeButton = rechargeButton;
    this.rechargeTx = rechargeTx;
    this.rlChargeArea = rlChargeArea;
    this.rlSignArea = rlSignArea;
    this.signButton = signButton;
    this.signTx = signTx;
    this.titleCoin = titleCoin;
    this.titleGiftCoin = titleGiftCoin;
    this.tvNameTip = tvNameTip;
    this.userPanel = userPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static LayoutShellMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShellMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false: with true, LayoutInflater would return the parent instead of the
    // layout root, and bind would then search beneath the wrong view. Passing parent still lets
    // the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.layout_shell_menu_header, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShellMenuHeaderBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still holds the id that came back
    // null, and the error message reports that id.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the throw; lookups stop at the first missing view, so later ids are never checked.
    missingId: {
      id = R.id.avatar;
      // findChildViewById returns null instead of throwing when the id is absent. The result takes
      // the variable's type, so a view of another class under this id throws ClassCastException
      // here.
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.changdu_coin_group;
      SpaceView changduCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (changduCoinGroup == null) {
        break missingId;
      }

      id = R.id.changdu_coin_textview;
      TextView changduCoinTextview = ViewBindings.findChildViewById(rootView, id);
      if (changduCoinTextview == null) {
        break missingId;
      }

      id = R.id.divider_coin;
      SpaceView dividerCoin = ViewBindings.findChildViewById(rootView, id);
      if (dividerCoin == null) {
        break missingId;
      }

      id = R.id.divider_recharge;
      SpaceView dividerRecharge = ViewBindings.findChildViewById(rootView, id);
      if (dividerRecharge == null) {
        break missingId;
      }

      id = R.id.exp_level_view;
      // Fetched as a plain View because it is the root of a separately bound layout; only its
      // presence is checked here.
      View expLevelView = ViewBindings.findChildViewById(rootView, id);
      if (expLevelView == null) {
        break missingId;
      }
      // Runs in the middle of the lookups, so any exception from the nested bind propagates out
      // before gift_coin_group and the later ids are checked.
      ExpLevelViewBinding binding_expLevelView = ExpLevelViewBinding.bind(expLevelView);

      id = R.id.gift_coin_group;
      SpaceView giftCoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinGroup == null) {
        break missingId;
      }

      id = R.id.gift_coin_textview;
      TextView giftCoinTextview = ViewBindings.findChildViewById(rootView, id);
      if (giftCoinTextview == null) {
        break missingId;
      }

      id = R.id.group_recharge;
      Group groupRecharge = ViewBindings.findChildViewById(rootView, id);
      if (groupRecharge == null) {
        break missingId;
      }

      id = R.id.iv_changdu_to_person;
      ImageView ivChangduToPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivChangduToPerson == null) {
        break missingId;
      }

      id = R.id.iv_phone_bind;
      ImageView ivPhoneBind = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneBind == null) {
        break missingId;
      }

      id = R.id.login_show;
      ImageView loginShow = ViewBindings.findChildViewById(rootView, id);
      if (loginShow == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.newer_recharge;
      ImageView newerRecharge = ViewBindings.findChildViewById(rootView, id);
      if (newerRecharge == null) {
        break missingId;
      }

      id = R.id.recharge_button;
      ImageView rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      id = R.id.recharge_tx;
      TextView rechargeTx = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTx == null) {
        break missingId;
      }

      id = R.id.rl_charge_area;
      SpaceView rlChargeArea = ViewBindings.findChildViewById(rootView, id);
      if (rlChargeArea == null) {
        break missingId;
      }

      id = R.id.rl_sign_area;
      SpaceView rlSignArea = ViewBindings.findChildViewById(rootView, id);
      if (rlSignArea == null) {
        break missingId;
      }

      id = R.id.sign_button;
      ImageView signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.sign_tx;
      TextView signTx = ViewBindings.findChildViewById(rootView, id);
      if (signTx == null) {
        break missingId;
      }

      id = R.id.title_coin;
      TextView titleCoin = ViewBindings.findChildViewById(rootView, id);
      if (titleCoin == null) {
        break missingId;
      }

      id = R.id.title_gift_coin;
      TextView titleGiftCoin = ViewBindings.findChildViewById(rootView, id);
      if (titleGiftCoin == null) {
        break missingId;
      }

      id = R.id.tv_name_tip;
      TextView tvNameTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTip == null) {
        break missingId;
      }

      id = R.id.user_panel;
      Group userPanel = ViewBindings.findChildViewById(rootView, id);
      if (userPanel == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast still requires the passed root itself
      // to be a ConstraintLayout, so a different root type throws ClassCastException even though
      // every child was found.
      return new LayoutShellMenuHeaderBinding((ConstraintLayout) rootView, avatar,
          changduCoinGroup, changduCoinTextview, dividerCoin, dividerRecharge, binding_expLevelView,
          giftCoinGroup, giftCoinTextview, groupRecharge, ivChangduToPerson, ivPhoneBind, loginShow,
          name, newerRecharge, rechargeButton, rechargeTx, rlChargeArea, rlSignArea, signButton,
          signTx, titleCoin, titleGiftCoin, tvNameTip, userPanel);
    }
    // Example: if avatar is found but changdu_coin_group is not, id still equals
    // R.id.changdu_coin_group here. getResourceName then gives its full name, in
    // package:id/changdu_coin_group form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
