/*
 * Wraps an inflated edit_activity layout whose root is a FrameLayout, keeping a final reference to
 * each required child view so callers can use fields instead of repeated lookups. inflate passes
 * control to inflateAttached, which inflates the layout resource and hands the root to bind. bind
 * can also be called directly on a view inflated elsewhere. bind looks up the children in a fixed
 * order and stops at the first one not found, throwing with that view's resource name; only when
 * all are found does it call the constructor. After construction the fields are final and never
 * reassigned, so any later code reads the same view objects.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.NavigationBar;

/**
 * Implements ViewBinding, so getRoot is the accessor that generic ViewBinding code uses. The
 * public constructor stores its arguments without any null check, so a caller that builds an
 * instance directly instead of through bind gets exactly the views it passed.
 */
public final class EditActivityBinding implements ViewBinding {

  /**
   * Root of the layout; bind sets it from the cast rootView, and the rootLayout field below refers
   * to the same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button bind;

  @NonNull
  public final TextView bindEmail;

  @NonNull
  public final TextView bindLink;

  @NonNull
  public final Button change;

  @NonNull
  public final FrameLayout changeAcountHint;

  @NonNull
  public final Button changeUser;

  @NonNull
  public final ImageView divBindFb;

  @NonNull
  public final ImageView divLinkAccount;

  /**
   * Declared as plain View rather than a widget subclass, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View divPPD;

  @NonNull
  public final ImageView dividerBindPhone;

  @NonNull
  public final ImageView drawableLeft1;

  @NonNull
  public final ImageView drawableLeft10;

  @NonNull
  public final ImageView drawableLeft11;

  @NonNull
  public final ImageView drawableLeft12;

  @NonNull
  public final ImageView drawableLeft13;

  @NonNull
  public final ImageView drawableLeft2;

  @NonNull
  public final ImageView drawableLeft3;

  @NonNull
  public final ImageView drawableLeft4;

  @NonNull
  public final ImageView drawableLeft5;

  @NonNull
  public final ImageView drawableLeft6;

  @NonNull
  public final ImageView drawableLeft7;

  @NonNull
  public final ImageView drawableLeft8;

  @NonNull
  public final ImageView drawableLeft9;

  @NonNull
  public final ImageView dvMonticketRt;

  @NonNull
  public final ImageView dvPerksCash;

  @NonNull
  public final ImageView dvPersonalAssets;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final ScrollView editScrollview;

  @NonNull
  public final RelativeLayout etAvatarRt;

  @NonNull
  public final TextView etMonticket;

  @NonNull
  public final RelativeLayout etMonticketRt;

  @NonNull
  public final TextView etName;

  @NonNull
  public final TextView etPayment;

  @NonNull
  public final RelativeLayout etPaymentRt;

  @NonNull
  public final TextView etReward;

  @NonNull
  public final RelativeLayout etRewardRt;

  @NonNull
  public final RelativeLayout etUniCharge;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final FrameLayout headLayout;

  @NonNull
  public final ImageView imgAssets;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final ImageView imgFb;

  @NonNull
  public final ImageView imgLink;

  @NonNull
  public final ImageView imgPhone;

  @NonNull
  public final ImageView imgResetPs;

  @NonNull
  public final UserHeadView ivChangeHead;

  @NonNull
  public final LinearLayout lMain;

  @NonNull
  public final ImageView linkFb;

  @NonNull
  public final ImageView linkLine;

  @NonNull
  public final LinearLayout linkLl;

  @NonNull
  public final ImageView linkTw;

  /**
   * Holds the same FrameLayout as rootView, because bind passes rootFrame for both constructor
   * parameters; changes made through either reference affect one and the same view.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView moreAvatar;

  @NonNull
  public final LinearLayout nameGender;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RelativeLayout perksCash;

  @NonNull
  public final RelativeLayout personalAssets;

  @NonNull
  public final RelativeLayout rlMyExchange;

  @NonNull
  public final RelativeLayout rtBindFb;

  @NonNull
  public final RelativeLayout rtLinkAccount;

  @NonNull
  public final RelativeLayout rtSetDevice;

  @NonNull
  public final RelativeLayout rtSetMessage;

  @NonNull
  public final RelativeLayout rtSetPassward;

  @NonNull
  public final RelativeLayout rtSetPhone;

  @NonNull
  public final TextView setPhone;

  @NonNull
  public final TextView teeeView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccountLabel;

  @NonNull
  public final TextView tvBindFb;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFb;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvPhone;

  /**
   * Stores each argument in the field of the same name, except rootFrame, which goes to
   * rootLayout. The parameter order must match the argument order in bind's return statement. Many
   * parameters share a type, so swapping two of them would still compile but would bind the wrong
   * view to a field.
   */
  public EditActivityBinding(@NonNull FrameLayout rootView, @NonNull Button bind,
      @NonNull TextView bindEmail, @NonNull TextView bindLink, @NonNull Button change,
      @NonNull FrameLayout changeAcountHint, @NonNull Button changeUser,
      @NonNull ImageView divBindFb, @NonNull ImageView divLinkAccount, @NonNull View divPPD,
      @NonNull ImageView dividerBindPhone, @NonNull ImageView drawableLeft1,
      @NonNull ImageView drawableLeft10, @NonNull ImageView drawableLeft11,
      @NonNull ImageView drawableLeft12, @NonNull ImageView drawableLeft13,
      @NonNull ImageView drawableLeft2, @NonNull ImageView drawableLeft3,
      @NonNull ImageView drawableLeft4, @NonNull ImageView drawableLeft5,
      @NonNull ImageView drawableLeft6, @NonNull ImageView drawableLeft7,
      @NonNull ImageView drawableLeft8, @NonNull ImageView drawableLeft9,
      @NonNull ImageView dvMonticketRt, @NonNull ImageView dvPerksCash,
      @NonNull ImageView dvPersonalAssets, @NonNull LinearLayout editLayout,
      @NonNull ScrollView editScrollview, @NonNull RelativeLayout etAvatarRt,
      @NonNull TextView etMonticket, @NonNull RelativeLayout etMonticketRt, @NonNull TextView etName,
      @NonNull TextView etPayment, @NonNull RelativeLayout etPaymentRt, @NonNull TextView etReward,
      @NonNull RelativeLayout etRewardRt, @NonNull RelativeLayout etUniCharge,
      @NonNull ImageView gender, @NonNull FrameLayout headLayout, @NonNull ImageView imgAssets,
      @NonNull ImageView imgEmail, @NonNull ImageView imgFb, @NonNull ImageView imgLink,
      @NonNull ImageView imgPhone, @NonNull ImageView imgResetPs,
      @NonNull UserHeadView ivChangeHead, @NonNull LinearLayout lMain, @NonNull ImageView linkFb,
      @NonNull ImageView linkLine, @NonNull LinearLayout linkLl, @NonNull ImageView linkTw,
      @NonNull FrameLayout rootFrame, @NonNull ImageView moreAvatar,
      @NonNull LinearLayout nameGender, @NonNull NavigationBar navigationBar,
      @NonNull RelativeLayout perksCash, @NonNull RelativeLayout personalAssets,
      @NonNull RelativeLayout rlMyExchange, @NonNull RelativeLayout rtBindFb,
      @NonNull RelativeLayout rtLinkAccount, @NonNull RelativeLayout rtSetDevice,
      @NonNull RelativeLayout rtSetMessage, @NonNull RelativeLayout rtSetPassward,
      @NonNull RelativeLayout rtSetPhone, @NonNull TextView setPhone, @NonNull TextView teeeView,
      @NonNull TextView tvAccount, @NonNull TextView tvAccountLabel, @NonNull TextView tvBindFb,
      @NonNull TextView tvEmail, @NonNull TextView tvFb, @NonNull TextView tvLink,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.bind = bind;
    this.bindEmail = bindEmail;
    this.bindLink = bindLink;
    this.change = change;
    this.changeAcountHint = changeAcountHint;
    this.changeUser = changeUser;
    this.divBindFb = divBindFb;
    this.divLinkAccount = divLinkAccount;
    this.divPPD = divPPD;
    this.dividerBindPhone = dividerBindPhone;
    this.drawableLeft1 = drawableLeft1;
    this.drawableLeft10 = drawableLeft10;
    this.drawableLeft11 = drawableLeft11;
    this.drawableLeft12 = drawableLeft12;
    this.drawableLeft13 = drawableLeft13;
    this.drawableLeft2 = drawableLeft2;
    this.drawableLeft3 = drawableLeft3;
    this.drawableLeft4 = drawableLeft4;
    this.drawableLeft5 = drawableLeft5;
    this.drawableLeft6 = drawableLeft6;
    this.drawableLeft7 = drawableLeft7;
    this.drawableLeft8 = drawableLeft8;
    this.drawableLeft9 = drawableLeft9;
    this.dvMonticketRt = dvMonticketRt;
    this.dvPerksCash = dvPerksCash;
    this.dvPersonalAssets = dvPersonalAssets;
    this.editLayout = editLayout;
    this.editScrollview = editScrollview;
    this.etAvatarRt = etAvatarRt;
    this.etMonticket = etMonticket;
    this.etMonticketRt = etMonticketRt;
    this.etName = etName;
    this.etPayment = etPayment;
    this.etPaymentRt = etPaymentRt;
    this.etReward = etReward;
    this.etRewardRt = etRewardRt;
    this.etUniCharge = etUniCharge;
    this.gender = gender;
    this.headLayout = headLayout;
    this.imgAssets = imgAssets;
    this.imgEmail = imgEmail;
    this.imgFb = imgFb;
    this.imgLink = imgLink;
    this.imgPhone = imgPhone;
    this.imgResetPs = imgResetPs;
    this.ivChangeHead = ivChangeHead;
    this.lMain = lMain;
    this.linkFb = linkFb;
    this.linkLine = linkLine;
    this.linkLl = linkLl;
    this.linkTw = linkTw;
    // The only assignment whose parameter and field names differ; bind supplies the same object
    // here as for rootView.
    this.rootLayout = rootFrame;
    this.moreAvatar = moreAvatar;
    this.nameGender = nameGender;
    this.navigationBar = navigationBar;
    this.perksCash = perksCash;
    this.personalAssets = personalAssets;
    this.rlMyExchange = rlMyExchange;
    this.rtBindFb = rtBindFb;
    this.rtLinkAccount = rtLinkAccount;
    this.rtSetDevice = rtSetDevice;
    this.rtSetMessage = rtSetMessage;
    this.rtSetPassward = rtSetPassward;
    this.rtSetPhone = rtSetPhone;
    this.setPhone = setPhone;
    this.teeeView = teeeView;
    this.tvAccount = tvAccount;
    this.tvAccountLabel = tvAccountLabel;
    this.tvBindFb = tvBindFb;
    this.tvEmail = tvEmail;
    this.tvFb = tvFb;
    this.tvLink = tvLink;
    this.tvPhone = tvPhone;
  }

  /**
   * Returns rootView, not the rootLayout field. Both hold the same FrameLayout after bind, but a
   * caller who used the constructor directly with two different frames would get the first one
   * here.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  /**
   * ViewBinding's root accessor; returns the same object as getRootLayout, typed as View.
   */
  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the layout parameters on the layout's root
   * element are not resolved against any parent container.
   */
  @NonNull
  public static EditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateAttached(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView is
   * called on null and throws NullPointerException.
   */
  @NonNull
  public static EditActivityBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than parent. A non-null parent still supplies the layout params for that root.
    View root = inflater.inflate(R.layout.edit_activity, parent, false);
    // Attaching after inflation lets bind receive the layout root. Inflating with attachToRoot
    // true would return parent instead, and the FrameLayout cast in bind would then apply to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is absent, bind throws here; when attachToParent is true, root has
    // already been added to parent by that point.
    return bind(root);
  }

  /**
   * Accepts any view inflated from edit_activity; the root must be a FrameLayout, or the cast
   * inside the labeled block throws ClassCastException.
   */
  @NonNull
  public static EditActivityBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out of it, skipping the constructor call and
    // falling through to the throw below. The block's end cannot be reached without returning.
    missingId: {
      // id is set before each lookup so that, at a break, it names exactly the view that was
      // missing. For example, if bind and bind_email are found but bind_link is not, id equals
      // R.id.bind_link when control leaves the block, and the message ends in that resource's
      // name, such as "<package>:id/bind_link".
      id = R.id.bind;
      // findChildViewById searches below rootView and returns a generically typed result. If the
      // view found is not a Button, the implicit cast throws ClassCastException here instead of
      // taking the missing-view path.
      Button bind = ViewBindings.findChildViewById(rootView, id);
      // null means no child carries this id. The checks run in source order, so when several views
      // are missing only the first is reported.
      if (bind == null) {
        break missingId;
      }

      id = R.id.bind_email;
      TextView bindEmail = ViewBindings.findChildViewById(rootView, id);
      if (bindEmail == null) {
        break missingId;
      }

      id = R.id.bind_link;
      TextView bindLink = ViewBindings.findChildViewById(rootView, id);
      if (bindLink == null) {
        break missingId;
      }

      id = R.id.change;
      Button change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.change_acount_hint;
      FrameLayout changeAcountHint = ViewBindings.findChildViewById(rootView, id);
      if (changeAcountHint == null) {
        break missingId;
      }

      id = R.id.change_user;
      Button changeUser = ViewBindings.findChildViewById(rootView, id);
      if (changeUser == null) {
        break missingId;
      }

      id = R.id.div_bind_fb;
      ImageView divBindFb = ViewBindings.findChildViewById(rootView, id);
      if (divBindFb == null) {
        break missingId;
      }

      id = R.id.div_link_account;
      ImageView divLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (divLinkAccount == null) {
        break missingId;
      }

      // div_p_p_d is bound as a plain View, so a widget of any type under that id passes this
      // check.
      id = R.id.div_p_p_d;
      View divPPD = ViewBindings.findChildViewById(rootView, id);
      if (divPPD == null) {
        break missingId;
      }

      id = R.id.divider_bind_phone;
      ImageView dividerBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (dividerBindPhone == null) {
        break missingId;
      }

      id = R.id.drawableLeft1;
      ImageView drawableLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft1 == null) {
        break missingId;
      }

      // The lookup order here is drawableLeft1, then 10 through 13, then 2 through 9, following
      // the string order of the names. If several of these are missing, this order decides which
      // one the exception names.
      id = R.id.drawableLeft10;
      ImageView drawableLeft10 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft10 == null) {
        break missingId;
      }

      id = R.id.drawableLeft11;
      ImageView drawableLeft11 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft11 == null) {
        break missingId;
      }

      id = R.id.drawableLeft12;
      ImageView drawableLeft12 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft12 == null) {
        break missingId;
      }

      id = R.id.drawableLeft13;
      ImageView drawableLeft13 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft13 == null) {
        break missingId;
      }

      id = R.id.drawableLeft2;
      ImageView drawableLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft2 == null) {
        break missingId;
      }

      id = R.id.drawableLeft3;
      ImageView drawableLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft3 == null) {
        break missingId;
      }

      id = R.id.drawableLeft4;
      ImageView drawableLeft4 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft4 == null) {
        break missingId;
      }

      id = R.id.drawableLeft5;
      ImageView drawableLeft5 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft5 == null) {
        break missingId;
      }

      id = R.id.drawableLeft6;
      ImageView drawableLeft6 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft6 == null) {
        break missingId;
      }

      id = R.id.drawableLeft7;
      ImageView drawableLeft7 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft7 == null) {
        break missingId;
      }

      id = R.id.drawableLeft8;
      ImageView drawableLeft8 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft8 == null) {
        break missingId;
      }

      id = R.id.drawableLeft9;
      ImageView drawableLeft9 = ViewBindings.findChildViewById(rootView, id);
      if (drawableLeft9 == null) {
        break missingId;
      }

      id = R.id.dv_monticket_rt;
      ImageView dvMonticketRt = ViewBindings.findChildViewById(rootView, id);
      if (dvMonticketRt == null) {
        break missingId;
      }

      id = R.id.dv_perks_cash;
      ImageView dvPerksCash = ViewBindings.findChildViewById(rootView, id);
      if (dvPerksCash == null) {
        break missingId;
      }

      id = R.id.dv_personal_assets;
      ImageView dvPersonalAssets = ViewBindings.findChildViewById(rootView, id);
      if (dvPersonalAssets == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_scrollview;
      ScrollView editScrollview = ViewBindings.findChildViewById(rootView, id);
      if (editScrollview == null) {
        break missingId;
      }

      id = R.id.et_avatar_rt;
      RelativeLayout etAvatarRt = ViewBindings.findChildViewById(rootView, id);
      if (etAvatarRt == null) {
        break missingId;
      }

      id = R.id.et_monticket;
      TextView etMonticket = ViewBindings.findChildViewById(rootView, id);
      if (etMonticket == null) {
        break missingId;
      }

      id = R.id.et_monticket_rt;
      RelativeLayout etMonticketRt = ViewBindings.findChildViewById(rootView, id);
      if (etMonticketRt == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_payment;
      TextView etPayment = ViewBindings.findChildViewById(rootView, id);
      if (etPayment == null) {
        break missingId;
      }

      id = R.id.et_payment_rt;
      RelativeLayout etPaymentRt = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentRt == null) {
        break missingId;
      }

      id = R.id.et_reward;
      TextView etReward = ViewBindings.findChildViewById(rootView, id);
      if (etReward == null) {
        break missingId;
      }

      id = R.id.et_reward_rt;
      RelativeLayout etRewardRt = ViewBindings.findChildViewById(rootView, id);
      if (etRewardRt == null) {
        break missingId;
      }

      id = R.id.et_uni_charge;
      RelativeLayout etUniCharge = ViewBindings.findChildViewById(rootView, id);
      if (etUniCharge == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.head_layout;
      FrameLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.img_assets;
      ImageView imgAssets = ViewBindings.findChildViewById(rootView, id);
      if (imgAssets == null) {
        break missingId;
      }

      id = R.id.img_email;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.img_fb;
      ImageView imgFb = ViewBindings.findChildViewById(rootView, id);
      if (imgFb == null) {
        break missingId;
      }

      id = R.id.img_link;
      ImageView imgLink = ViewBindings.findChildViewById(rootView, id);
      if (imgLink == null) {
        break missingId;
      }

      id = R.id.img_phone;
      ImageView imgPhone = ViewBindings.findChildViewById(rootView, id);
      if (imgPhone == null) {
        break missingId;
      }

      id = R.id.img_reset_ps;
      ImageView imgResetPs = ViewBindings.findChildViewById(rootView, id);
      if (imgResetPs == null) {
        break missingId;
      }

      // The lookup is typed as UserHeadView, so a view of another class under iv_change_head fails
      // with ClassCastException here rather than with the missing-view message.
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

      id = R.id.link_fb;
      ImageView linkFb = ViewBindings.findChildViewById(rootView, id);
      if (linkFb == null) {
        break missingId;
      }

      id = R.id.link_line;
      ImageView linkLine = ViewBindings.findChildViewById(rootView, id);
      if (linkLine == null) {
        break missingId;
      }

      id = R.id.link_ll;
      LinearLayout linkLl = ViewBindings.findChildViewById(rootView, id);
      if (linkLl == null) {
        break missingId;
      }

      id = R.id.link_tw;
      ImageView linkTw = ViewBindings.findChildViewById(rootView, id);
      if (linkTw == null) {
        break missingId;
      }

      // The root is taken by cast, not by id lookup, since it is the view passed in. This happens
      // only after link_tw is found, so a missing view earlier in the order is reported before a
      // non-FrameLayout root is detected.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.more_avatar;
      ImageView moreAvatar = ViewBindings.findChildViewById(rootView, id);
      if (moreAvatar == null) {
        break missingId;
      }

      id = R.id.name_gender;
      LinearLayout nameGender = ViewBindings.findChildViewById(rootView, id);
      if (nameGender == null) {
        break missingId;
      }

      // This id is written in camel case, unlike most ids here, and must match the layout exactly
      // for the lookup to succeed.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.perks_cash;
      RelativeLayout perksCash = ViewBindings.findChildViewById(rootView, id);
      if (perksCash == null) {
        break missingId;
      }

      id = R.id.personal_assets;
      RelativeLayout personalAssets = ViewBindings.findChildViewById(rootView, id);
      if (personalAssets == null) {
        break missingId;
      }

      id = R.id.rl_my_exchange;
      RelativeLayout rlMyExchange = ViewBindings.findChildViewById(rootView, id);
      if (rlMyExchange == null) {
        break missingId;
      }

      id = R.id.rt_bind_fb;
      RelativeLayout rtBindFb = ViewBindings.findChildViewById(rootView, id);
      if (rtBindFb == null) {
        break missingId;
      }

      id = R.id.rt_link_account;
      RelativeLayout rtLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (rtLinkAccount == null) {
        break missingId;
      }

      id = R.id.rt_set_device;
      RelativeLayout rtSetDevice = ViewBindings.findChildViewById(rootView, id);
      if (rtSetDevice == null) {
        break missingId;
      }

      id = R.id.rt_set_message;
      RelativeLayout rtSetMessage = ViewBindings.findChildViewById(rootView, id);
      if (rtSetMessage == null) {
        break missingId;
      }

      id = R.id.rt_set_passward;
      RelativeLayout rtSetPassward = ViewBindings.findChildViewById(rootView, id);
      if (rtSetPassward == null) {
        break missingId;
      }

      id = R.id.rt_set_phone;
      RelativeLayout rtSetPhone = ViewBindings.findChildViewById(rootView, id);
      if (rtSetPhone == null) {
        break missingId;
      }

      id = R.id.set_phone;
      TextView setPhone = ViewBindings.findChildViewById(rootView, id);
      if (setPhone == null) {
        break missingId;
      }

      // The resource id is teee, while the local variable and field are named teeeView; renaming
      // one does not rename the other.
      id = R.id.teee;
      TextView teeeView = ViewBindings.findChildViewById(rootView, id);
      if (teeeView == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_account_label;
      TextView tvAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountLabel == null) {
        break missingId;
      }

      id = R.id.tv_bind_fb;
      TextView tvBindFb = ViewBindings.findChildViewById(rootView, id);
      if (tvBindFb == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_fb;
      TextView tvFb = ViewBindings.findChildViewById(rootView, id);
      if (tvFb == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every local passed to the constructor below is non-null.
      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // rootFrame appears twice in the argument list, once as the root and once in the slot for
      // rootLayout. The argument order must mirror the constructor's parameter order exactly.
      return new EditActivityBinding(rootFrame, bind, bindEmail, bindLink, change,
          changeAcountHint, changeUser, divBindFb, divLinkAccount, divPPD, dividerBindPhone,
          drawableLeft1, drawableLeft10, drawableLeft11, drawableLeft12, drawableLeft13,
          drawableLeft2, drawableLeft3, drawableLeft4, drawableLeft5, drawableLeft6, drawableLeft7,
          drawableLeft8, drawableLeft9, dvMonticketRt, dvPerksCash, dvPersonalAssets, editLayout,
          editScrollview, etAvatarRt, etMonticket, etMonticketRt, etName, etPayment, etPaymentRt,
          etReward, etRewardRt, etUniCharge, gender, headLayout, imgAssets, imgEmail, imgFb,
          imgLink, imgPhone, imgResetPs, ivChangeHead, lMain, linkFb, linkLine, linkLl, linkTw,
          rootFrame, moreAvatar, nameGender, navigationBar, perksCash, personalAssets, rlMyExchange,
          rtBindFb, rtLinkAccount, rtSetDevice, rtSetMessage, rtSetPassward, rtSetPhone, setPhone,
          teeeView, tvAccount, tvAccountLabel, tvBindFb, tvEmail, tvFb, tvLink, tvPhone);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind, inflate and inflateAttached never return null. A
    // caller that wants to tolerate a missing view must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
