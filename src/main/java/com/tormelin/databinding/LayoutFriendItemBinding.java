/*
 * Holds typed references to an inflated friend list row: a RelativeLayout root with a
 * UserHeadView, a nickname text and two image views. The inflate overloads create the tree and
 * call bind, which resolves the four children by ID and returns the holder or throws naming the
 * first absent view.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class LayoutFriendItemBinding implements ViewBinding {
  /**
   * The typed root; getRoot exposes the same object as a View.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final UserHeadView friendHead;

  @NonNull
  public final TextView friendNicename;

  @NonNull
  public final ImageView userSex;

  @NonNull
  public final ImageView userVip;

  public LayoutFriendItemBinding(@NonNull RelativeLayout rootView,
      @NonNull UserHeadView friendHead, @NonNull TextView friendNicename,
      @NonNull ImageView userSex, @NonNull ImageView userVip) {
    this.rootView = rootView;
    this.friendHead = friendHead;
    this.friendNicename = friendNicename;
    this.userSex = userSex;
    this.userVip = userVip;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent still supplies layout parameters, and with
    // attachToParent true a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_friend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFriendItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, when a break leaves this block, it names the
    // view that was null; checks run head, nickname, sex, vip.
    missingId: {
      id = R.id.friend_head;
      UserHeadView friendHead = ViewBindings.findChildViewById(rootView, id);
      if (friendHead == null) {
        break missingId;
      }

      id = R.id.friend_nicename;
      TextView friendNicename = ViewBindings.findChildViewById(rootView, id);
      if (friendNicename == null) {
        break missingId;
      }

      id = R.id.user_sex;
      ImageView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      id = R.id.user_vip;
      ImageView userVip = ViewBindings.findChildViewById(rootView, id);
      if (userVip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutFriendItemBinding((RelativeLayout) rootView, friendHead, friendNicename,
          userSex, userVip);
    }
    // Converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
