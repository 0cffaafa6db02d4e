/*
 * Connects the views of the personal_edit_activity layout to typed final fields so callers can
 * reach them without their own lookups. Callers either go through inflate, which inflates the
 * layout and passes its root to bind, or call bind on a root they already have. bind looks up each
 * required id beneath that root, wraps two of the found views in their own binding classes, and
 * builds the instance through the constructor. If any view is absent, binding stops with an
 * exception naming that id, so every view field of a binding returned by bind is non-null.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.NavigationBar;

/**
 * Holds one reference per bound view and never reassigns them; when built by bind, rootLayout and
 * rootFrameLayout point to the same FrameLayout.
 */
public final class PersonalEditActivityBinding implements ViewBinding {
  /**
   * The inflated root itself, not found by id but cast from the view given to bind; getRoot and
   * getRootLayout both return it.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Filled from id er_introduce; field names here often differ from the layout ids, so check the
   * id used in bind before renaming a view in the layout.
   */
  @NonNull
  public final LinearLayout introduceLayout;

  @NonNull
  public final RelativeLayout avatarRow;

  @NonNull
  public final RelativeLayout genderRow;

  /**
   * Filled from id et_name, while the TextView with id usergrade_edit_name goes to userNameText.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout nameRow;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final RelativeLayout vipRow;

  @NonNull
  public final ImageView birthdayIcon;

  @NonNull
  public final ImageView lifeAddrIcon;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final UserHeadView headView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final LinearLayout touchLayout;

  /**
   * A nested binding rather than a view, built by ExpLevelViewBinding.bind on the view with id
   * layout_vip_star; the views inside that view are reached through this object.
   */
  @NonNull
  public final ExpLevelViewBinding vipStarLevel;

  @NonNull
  public final LinearLayout locationLayout;

  /**
   * Same object as rootLayout when created by bind, because both parameters receive the one cast
   * root.
   */
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final ImageView moreAvatarIcon;

  @NonNull
  public final ImageView moreGenderIcon;

  @NonNull
  public final ImageView nameArrowIcon;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RelativeLayout birthdayRow;

  @NonNull
  public final RelativeLayout lifeAddrRow;

  @NonNull
  public final TextView changeOkText;

  @NonNull
  public final TextView changeTipText;

  @NonNull
  public final ConstraintLayout changeTipGroup;

  @NonNull
  public final ImageView settingIcon;

  /**
   * Filled from id sp_gender; the id usergrade_edit_gender goes to userGenderText instead.
   */
  @NonNull
  public final TextView genderValueText;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView birthdayLabelText;

  @NonNull
  public final TextView introduceText;

  @NonNull
  public final TextView lifeAddrLabelText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView userBirthdayText;

  @NonNull
  public final TextView userLifeAddrText;

  @NonNull
  public final TextView userGenderText;

  @NonNull
  public final TextView userNameText;

  /**
   * Filled from the ImageView with id vjt.
   */
  @NonNull
  public final ImageView vjtIcon;

  /**
   * Nested binding created by UsereditWheelTimeBinding.bind from the view with id wheel_time.
   */
  @NonNull
  public final UsereditWheelTimeBinding wheelTime;

  public PersonalEditActivityBinding(@NonNull FrameLayout rootLayout,
      @NonNull LinearLayout introduceLayout, @NonNull RelativeLayout avatarRow,
      @NonNull RelativeLayout genderRow, @NonNull TextView nameText,
      @NonNull RelativeLayout nameRow, @NonNull LinearLayout privacyLayout,
      @NonNull RelativeLayout vipRow, @NonNull ImageView birthdayIcon,
      @NonNull ImageView lifeAddrIcon, @NonNull ImageView vipIcon, @NonNull UserHeadView headView,
      @NonNull LinearLayout mainLayout, @NonNull LinearLayout touchLayout,
      @NonNull ExpLevelViewBinding vipStarLevel, @NonNull LinearLayout locationLayout,
      @NonNull FrameLayout rootFrameLayout, @NonNull ImageView moreAvatarIcon,
      @NonNull ImageView moreGenderIcon, @NonNull ImageView nameArrowIcon,
      @NonNull NavigationBar navigationBar, @NonNull RelativeLayout birthdayRow,
      @NonNull RelativeLayout lifeAddrRow, @NonNull TextView changeOkText,
      @NonNull TextView changeTipText, @NonNull ConstraintLayout changeTipGroup,
      @NonNull ImageView settingIcon, @NonNull TextView genderValueText,
      @NonNull TextView accountText, @NonNull TextView birthdayLabelText,
      @NonNull TextView introduceText, @NonNull TextView lifeAddrLabelText,
      @NonNull TextView locationText, @NonNull TextView userBirthdayText,
      @NonNull TextView userLifeAddrText, @NonNull TextView userGenderText,
      @NonNull TextView userNameText, @NonNull ImageView vjtIcon,
      @NonNull UsereditWheelTimeBinding wheelTime) {
    this.rootLayout = rootLayout;
    this.introduceLayout = introduceLayout;
    this.avatarRow = avatarRow;
    this.genderRow = genderRow;
    this.nameText = nameText;
    this.nameRow = nameRow;
    this.privacyLayout = privacyLayout;
    this.vipRow = vipRow;
    this.birthdayIcon = birthdayIcon;
    this.lifeAddrIcon = lifeAddrIcon;
    this.vipIcon = vipIcon;
    this.headView = headView;
    this.mainLayout = mainLayout;
    this.touchLayout = touchLayout;
    this.vipStarLevel = vipStarLevel;
    this.locationLayout = locationLayout;
    this.rootFrameLayout = rootFrameLayout;
    this.moreAvatarIcon = moreAvatarIcon;
    this.moreGenderIcon = moreGenderIcon;
    this.nameArrowIcon = nameArrowIcon;
    this.navigationBar = navigationBar;
    this.birthdayRow = birthdayRow;
    this.lifeAddrRow = lifeAddrRow;
    this.changeOkText = changeOkText;
    this.changeTipText = changeTipText;
    this.changeTipGroup = changeTipGroup;
    this.settingIcon = settingIcon;
    this.genderValueText = genderValueText;
    this.accountText = accountText;
    this.birthdayLabelText = birthdayLabelText;
    this.introduceText = introduceText;
    this.lifeAddrLabelText = lifeAddrLabelText;
    this.locationText = locationText;
    this.userBirthdayText = userBirthdayText;
    this.userLifeAddrText = userLifeAddrText;
    this.userGenderText = userGenderText;
    this.userNameText = userNameText;
    this.vjtIcon = vjtIcon;
    this.wheelTime = wheelTime;
  }

  /**
   * Returns the same view as getRoot, but typed as FrameLayout so callers need no cast.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Meets the ViewBinding contract by returning the layout's root, the view to place in a window
   * or parent.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Uses no parent and no attaching, so the inflater has no parent to resolve the root's layout
   * params against.
   */
  @NonNull
  public static PersonalEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout params; attaching happens below
    // through addView, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.personal_edit_activity, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in a fixed order and stops at the first missing one, so the order decides which
   * id the error names; for example, if both et_name and tv_account are absent, et_name is checked
   * first, the block is left with id set to R.id.et_name, and only et_name is reported.
   */
  @NonNull
  public static PersonalEditActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A normal run ends at the return inside this block, so the code after it runs only when a
    // break leaves the block.
    missingId: {
      id = R.id.er_introduce;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id.
      LinearLayout erIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (erIntroduce == null) {
        break missingId;
      }

      id = R.id.et_avatar_rt;
      RelativeLayout etAvatarRt = ViewBindings.findChildViewById(rootView, id);
      if (etAvatarRt == null) {
        break missingId;
      }

      id = R.id.et_gender_rt;
      RelativeLayout etGenderRt = ViewBindings.findChildViewById(rootView, id);
      if (etGenderRt == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_name_rt;
      RelativeLayout etNameRt = ViewBindings.findChildViewById(rootView, id);
      if (etNameRt == null) {
        break missingId;
      }

      id = R.id.et_privacy;
      LinearLayout etPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (etPrivacy == null) {
        break missingId;
      }

      id = R.id.et_vip_rt;
      RelativeLayout etVipRt = ViewBindings.findChildViewById(rootView, id);
      if (etVipRt == null) {
        break missingId;
      }

      id = R.id.img_brithday;
      ImageView imgBrithday = ViewBindings.findChildViewById(rootView, id);
      if (imgBrithday == null) {
        break missingId;
      }

      id = R.id.img_life_addr;
      ImageView imgLifeAddr = ViewBindings.findChildViewById(rootView, id);
      if (imgLifeAddr == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.iv_change_head;
      UserHeadView ivChangeHead = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeHead == null) {
        break missingId;
      }

      id = R.id.l_main;
      LinearLayout lMain = ViewBindings.findChildViewById(rootView, id);
      if (lMain == null) {
        break missingId;
      }

      id = R.id.l_touch;
      LinearLayout lTouch = ViewBindings.findChildViewById(rootView, id);
      if (lTouch == null) {
        break missingId;
      }

      id = R.id.layout_vip_star;
      // Fetched as a plain View because only its binding is kept; the nested bind then looks up
      // the views inside it.
      View layoutVipStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipStar == null) {
        break missingId;
      }
      // The nested bind runs right after this check, before any of the later ids are looked up.
      ExpLevelViewBinding binding_layoutVipStar = ExpLevelViewBinding.bind(layoutVipStar);

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      // Cast once and reused for both root fields; a root that is not a FrameLayout throws
      // ClassCastException here, and only after every lookup above has succeeded.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.more_avatar;
      ImageView moreAvatar = ViewBindings.findChildViewById(rootView, id);
      if (moreAvatar == null) {
        break missingId;
      }

      id = R.id.more_gender;
      ImageView moreGender = ViewBindings.findChildViewById(rootView, id);
      if (moreGender == null) {
        break missingId;
      }

      id = R.id.name_jiantou;
      ImageView nameJiantou = ViewBindings.findChildViewById(rootView, id);
      if (nameJiantou == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rt_brithday;
      RelativeLayout rtBrithday = ViewBindings.findChildViewById(rootView, id);
      if (rtBrithday == null) {
        break missingId;
      }

      id = R.id.rt_life_addr;
      RelativeLayout rtLifeAddr = ViewBindings.findChildViewById(rootView, id);
      if (rtLifeAddr == null) {
        break missingId;
      }

      id = R.id.setting_change_btn_ok;
      TextView settingChangeBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (settingChangeBtnOk == null) {
        break missingId;
      }

      id = R.id.setting_change_tip;
      TextView settingChangeTip = ViewBindings.findChildViewById(rootView, id);
      if (settingChangeTip == null) {
        break missingId;
      }

      id = R.id.setting_change_tip_group;
      ConstraintLayout settingChangeTipGroup = ViewBindings.findChildViewById(rootView, id);
      if (settingChangeTipGroup == null) {
        break missingId;
      }

      id = R.id.setting_icon;
      ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.sp_gender;
      TextView spGender = ViewBindings.findChildViewById(rootView, id);
      if (spGender == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_brithday;
      TextView tvBrithday = ViewBindings.findChildViewById(rootView, id);
      if (tvBrithday == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_life_addr;
      TextView tvLifeAddr = ViewBindings.findChildViewById(rootView, id);
      if (tvLifeAddr == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.user_brithday;
      TextView userBrithday = ViewBindings.findChildViewById(rootView, id);
      if (userBrithday == null) {
        break missingId;
      }

      id = R.id.user_life_addr;
      TextView userLifeAddr = ViewBindings.findChildViewById(rootView, id);
      if (userLifeAddr == null) {
        break missingId;
      }

      id = R.id.usergrade_edit_gender;
      TextView usergradeEditGender = ViewBindings.findChildViewById(rootView, id);
      if (usergradeEditGender == null) {
        break missingId;
      }

      id = R.id.usergrade_edit_name;
      TextView usergradeEditName = ViewBindings.findChildViewById(rootView, id);
      if (usergradeEditName == null) {
        break missingId;
      }

      id = R.id.vjt;
      ImageView vjt = ViewBindings.findChildViewById(rootView, id);
      if (vjt == null) {
        break missingId;
      }

      id = R.id.wheel_time;
      View wheelTime = ViewBindings.findChildViewById(rootView, id);
      if (wheelTime == null) {
        break missingId;
      }
      UsereditWheelTimeBinding binding_wheelTime = UsereditWheelTimeBinding.bind(wheelTime);

      // Arguments follow the lookup order, with the cast root placed first and again at the
      // rootFrameLayout position.
      return new PersonalEditActivityBinding(rootView_, erIntroduce, etAvatarRt, etGenderRt, etName,
          etNameRt, etPrivacy, etVipRt, imgBrithday, imgLifeAddr, imgVip, ivChangeHead, lMain,
          lTouch, binding_layoutVipStar, llLocation, rootView_, moreAvatar, moreGender, nameJiantou,
          navigationBar, rtBrithday, rtLifeAddr, settingChangeBtnOk, settingChangeTip,
          settingChangeTipGroup, settingIcon, spGender, tvAccount, tvBrithday, tvIntroduce, tvLifeAddr,
          tvLocation, userBrithday, userLifeAddr, usergradeEditGender, usergradeEditName, vjt,
          binding_wheelTime);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name, so the message ends in something like id/et_name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means bind and inflate never hand back a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
