/*
 * Binds the meta_message_user layout: its LinearLayout root plus 24 children. These are a
 * NavigationBar, a UserHeadView, one RelativeLayout, six LinearLayouts, three TextViews and twelve
 * ImageViews, eight of which come in numbered pairs. Callers normally go through inflate, which
 * creates the tree, attaches it only if asked and then calls bind. bind can also be used on a tree
 * inflated elsewhere, as long as it carries every one of these ids. bind either returns a fully
 * populated binding or throws, so code holding an instance never needs to null-check a field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.view.NavigationBar;

public final class MetaMessageUserBinding implements ViewBinding {
  /**
   * This is the root also returned by getRoot. It is the inflated top view cast to LinearLayout,
   * so the layout's outer element must stay a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout flowInterest;

  @NonNull
  public final TextView follow;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final UserHeadView headAvatar;

  @NonNull
  public final LinearLayout layoutVipStar;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final LinearLayout linearLayoutSexAndVip;

  @NonNull
  public final TextView moreLinks;

  @NonNull
  public final ImageView moreLinks1;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView official;

  @NonNull
  public final LinearLayout sendSms;

  @NonNull
  public final LinearLayout userDetialLinearlayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout userReadBooks;

  @NonNull
  public final ImageView userVip;

  /**
   * The vip images are four pairs (crown, month, star, sun), each with a 1 and a 2 member. bind
   * looks them up pair by pair in this same order.
   */
  @NonNull
  public final ImageView vipCrown1;

  @NonNull
  public final ImageView vipCrown2;

  @NonNull
  public final ImageView vipMonth1;

  @NonNull
  public final ImageView vipMonth2;

  @NonNull
  public final ImageView vipStar1;

  @NonNull
  public final ImageView vipStar2;

  @NonNull
  public final ImageView vipSun1;

  @NonNull
  public final ImageView vipSun2;

  /**
   * Parameter order matches the field declarations and the order in which bind looks views up.
   * Adding a view needs a field, a parameter here, a lookup in bind and an argument in the
   * constructor call, with the argument order matching these parameters.
   */
  public MetaMessageUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flowInterest, @NonNull TextView follow, @NonNull ImageView followIcon,
      @NonNull UserHeadView headAvatar, @NonNull LinearLayout layoutVipStar,
      @NonNull RelativeLayout leftLayout, @NonNull LinearLayout linearLayoutSexAndVip,
      @NonNull TextView moreLinks, @NonNull ImageView moreLinks1,
      @NonNull NavigationBar navigationBar, @NonNull ImageView official,
      @NonNull LinearLayout sendSms, @NonNull LinearLayout userDetialLinearlayout,
      @NonNull TextView userName, @NonNull LinearLayout userReadBooks, @NonNull ImageView userVip,
      @NonNull ImageView vipCrown1, @NonNull ImageView vipCrown2, @NonNull ImageView vipMonth1,
      @NonNull ImageView vipMonth2, @NonNull ImageView vipStar1, @NonNull ImageView vipStar2,
      @NonNull ImageView vipSun1, @NonNull ImageView vipSun2) {
    this.rootView = rootView;
    this.flowInterest = flowInterest;
    this.follow = follow;
    this.followIcon = followIcon;
    this.headAvatar = headAvatar;
    this.layoutVipStar = layoutVipStar;
    this.leftLayout = leftLayout;
    this.linearLayoutSexAndVip = linearLayoutSexAndVip;
    this.moreLinks = moreLinks;
    this.moreLinks1 = moreLinks1;
    this.navigationBar = navigationBar;
    this.official = official;
    this.sendSms = sendSms;
    this.userDetialLinearlayout = userDetialLinearlayout;
    this.userName = userName;
    this.userReadBooks = userReadBooks;
    this.userVip = userVip;
    this.vipCrown1 = vipCrown1;
    this.vipCrown2 = vipCrown2;
    this.vipMonth1 = vipMonth1;
    this.vipMonth2 = vipMonth2;
    this.vipStar1 = vipStar1;
    this.vipStar2 = vipStar2;
    this.vipSun1 = vipSun1;
    this.vipSun2 = vipSun2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaMessageUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root's layout_ attributes have no parent to build params
    // from and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetaMessageUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only to derive layout params. Attaching is done separately
    // below, so bind always receives the layout's own root rather than the parent the inflater
    // would return when attaching.
    View root = inflater.inflate(R.layout.meta_message_user, parent, false);
    if (attachToParent) {
      // This step requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaMessageUserBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error below.
    int id;
    // The labelled block is a single exit for failures. Each lookup stores its id first, and a
    // break skips the return, so the shared error path below reads that id.
    missingId: {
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

      id = R.id.head_avatar;
      UserHeadView headAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headAvatar == null) {
        break missingId;
      }

      id = R.id.layout_vip_star;
      LinearLayout layoutVipStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipStar == null) {
        break missingId;
      }

      id = R.id.left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      // Ids here keep the layout's spelling, such as linearLayout_sexAndVip and navigationBar,
      // while the fields use camel case. Renaming an id in the layout means changing the R.id
      // reference here.
      id = R.id.linearLayout_sexAndVip;
      LinearLayout linearLayoutSexAndVip = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSexAndVip == null) {
        break missingId;
      }

      id = R.id.more_links;
      TextView moreLinks = ViewBindings.findChildViewById(rootView, id);
      if (moreLinks == null) {
        break missingId;
      }

      id = R.id.more_links1;
      ImageView moreLinks1 = ViewBindings.findChildViewById(rootView, id);
      if (moreLinks1 == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      // findChildViewById returns a generic type, so this assignment compiles for any declared
      // class. A layout element with this id but of a different class would only fail at runtime
      // with ClassCastException, not with the missing-view error.
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.official;
      ImageView official = ViewBindings.findChildViewById(rootView, id);
      if (official == null) {
        break missingId;
      }

      id = R.id.send_sms;
      LinearLayout sendSms = ViewBindings.findChildViewById(rootView, id);
      if (sendSms == null) {
        break missingId;
      }

      id = R.id.user_detial_linearlayout;
      LinearLayout userDetialLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (userDetialLinearlayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_read_books;
      LinearLayout userReadBooks = ViewBindings.findChildViewById(rootView, id);
      if (userReadBooks == null) {
        break missingId;
      }

      id = R.id.user_vip;
      ImageView userVip = ViewBindings.findChildViewById(rootView, id);
      if (userVip == null) {
        break missingId;
      }

      id = R.id.vip_crown1;
      ImageView vipCrown1 = ViewBindings.findChildViewById(rootView, id);
      if (vipCrown1 == null) {
        break missingId;
      }

      id = R.id.vip_crown2;
      ImageView vipCrown2 = ViewBindings.findChildViewById(rootView, id);
      if (vipCrown2 == null) {
        break missingId;
      }

      id = R.id.vip_month1;
      ImageView vipMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (vipMonth1 == null) {
        break missingId;
      }

      id = R.id.vip_month2;
      ImageView vipMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (vipMonth2 == null) {
        break missingId;
      }

      id = R.id.vip_star1;
      ImageView vipStar1 = ViewBindings.findChildViewById(rootView, id);
      if (vipStar1 == null) {
        break missingId;
      }

      id = R.id.vip_star2;
      ImageView vipStar2 = ViewBindings.findChildViewById(rootView, id);
      if (vipStar2 == null) {
        break missingId;
      }

      id = R.id.vip_sun1;
      ImageView vipSun1 = ViewBindings.findChildViewById(rootView, id);
      if (vipSun1 == null) {
        break missingId;
      }

      id = R.id.vip_sun2;
      ImageView vipSun2 = ViewBindings.findChildViewById(rootView, id);
      if (vipSun2 == null) {
        break missingId;
      }

      return new MetaMessageUserBinding((LinearLayout) rootView, flowInterest, follow, followIcon,
          headAvatar, layoutVipStar, leftLayout, linearLayoutSexAndVip, moreLinks, moreLinks1,
          navigationBar, official, sendSms, userDetialLinearlayout, userName, userReadBooks,
          userVip, vipCrown1, vipCrown2, vipMonth1, vipMonth2, vipStar1, vipStar2, vipSun1, vipSun2);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    // Because a NullPointerException is thrown rather than null returned, a layout missing any of
    // the 24 views fails at bind time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
