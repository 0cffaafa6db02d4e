/*
 * Binds the user_info_view layout, whose root is a UserInfoView, to 13 required children; one of
 * them is wrapped in a nested binding. inflate creates the tree and can add it to a parent, then
 * bind looks up each child by id in a fixed order. bind stops at the first missing child and
 * throws a NullPointerException that names it. The exp_level_view child is found as a plain View
 * and passed to ExpLevelViewBinding.bind, so its field holds that binding rather than the view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.UserInfoView;
import com.tormelin.zone.style.view.ExpandableHeightGridView;

public final class UserInfoViewBinding implements ViewBinding {
  /**
   * Typed as UserInfoView because bind casts the root to that class. getRoot returns this field,
   * so callers get UserInfoView methods without a cast.
   */
  @NonNull
  public final UserInfoView rootView;

  @NonNull
  public final UserHeadView avatar;

  /**
   * Holds a nested binding object built from the exp_level_view child, not the child view itself.
   */
  @NonNull
  public final ExpLevelViewBinding expLevelView;

  @NonNull
  public final LinearLayout flowInterest;

  @NonNull
  public final TextView follow;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final LinearLayout followOpGroup;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TextView name;

  @NonNull
  public final ExpandableHeightGridView personalInfo;

  @NonNull
  public final LinearLayout sendSms;

  @NonNull
  public final TextView tvVip;

  @NonNull
  public final LinearLayout userHeaderBottom;

  @NonNull
  public final ImageView userSex;

  /**
   * Parameter order must match the argument list in bind. Several parameters share the TextView,
   * ImageView or LinearLayout type, so a swapped pair compiles but binds the wrong views. No null
   * checks run here.
   */
  public UserInfoViewBinding(@NonNull UserInfoView rootView, @NonNull UserHeadView avatar,
      @NonNull ExpLevelViewBinding expLevelView, @NonNull LinearLayout flowInterest,
      @NonNull TextView follow, @NonNull ImageView followIcon, @NonNull LinearLayout followOpGroup,
      @NonNull TextView introduction, @NonNull TextView name,
      @NonNull ExpandableHeightGridView personalInfo, @NonNull LinearLayout sendSms,
      @NonNull TextView tvVip, @NonNull LinearLayout userHeaderBottom, @NonNull ImageView userSex) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.expLevelView = expLevelView;
    this.flowInterest = flowInterest;
    this.follow = follow;
    this.followIcon = followIcon;
    this.followOpGroup = followOpGroup;
    this.introduction = introduction;
    this.name = name;
    this.personalInfo = personalInfo;
    this.sendSms = sendSms;
    this.tvVip = tvVip;
    this.userHeaderBottom = userHeaderBottom;
    this.userSex = userSex;
  }

  @Override
  @NonNull
  public UserInfoView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the UserInfoView root, not parent. Passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoViewBinding bind(@NonNull View rootView) {
    // Keeps the id tried most recently, so after a break it names the child that was missing.
    int id;
    missingId: {
      id = R.id.avatar;
      UserHeadView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.exp_level_view;
      // Looked up as a plain View because the field type comes from the nested binding. Only its
      // presence is checked at this point.
      View expLevelView = ViewBindings.findChildViewById(rootView, id);
      if (expLevelView == null) {
        break missingId;
      }
      // Runs only after the null check above, so ExpLevelViewBinding.bind never receives null. It
      // runs before the remaining lookups, so whatever it does happens even if a later child such
      // as flow_interest turns out to be missing.
      ExpLevelViewBinding binding_expLevelView = ExpLevelViewBinding.bind(expLevelView);

      id = R.id.flow_interest;
      LinearLayout flowInterest = ViewBindings.findChildViewById(rootView, id);
      if (flowInterest == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.follow_icon;
      ImageView followIcon = ViewBindings.findChildViewById(rootView, id);
      if (followIcon == null) {
        break missingId;
      }

      id = R.id.follow_op_group;
      LinearLayout followOpGroup = ViewBindings.findChildViewById(rootView, id);
      if (followOpGroup == null) {
        break missingId;
      }

      id = R.id.introduction;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.personal_info;
      ExpandableHeightGridView personalInfo = ViewBindings.findChildViewById(rootView, id);
      if (personalInfo == null) {
        break missingId;
      }

      id = R.id.send_sms;
      LinearLayout sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.tv_vip;
      TextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      id = R.id.user_header_bottom;
      LinearLayout userHeaderBottom = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderBottom == null) {
        break missingId;
      }

      id = R.id.user_sex;
      ImageView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      // Reached only when all 13 lookups passed. Casting to UserInfoView throws ClassCastException
      // if the root is another type, which none of the id checks detect.
      return new UserInfoViewBinding((UserInfoView) rootView, avatar, binding_expLevelView,
          flowInterest, follow, followIcon, followOpGroup, introduction, name, personalInfo,
          sendSms, tvVip, userHeaderBottom, userSex);
    }
    // getResourceName turns the stored id into a package:type/entry name. Example: a missing
    // tv_vip arrives here with id equal to R.id.tv_vip after the ten earlier lookups passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
