/*
 * Binds the item_gift_list layout: a LinearLayout row with nine required child views, covering the
 * sender's avatar, name, badges, the gift image, the message and the time. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order and builds the binding only when
 * every one is found. Otherwise it throws an exception naming the first id it did not find. Each
 * child is typed, so a view of the wrong class for its id fails on the assignment rather than with
 * the missing-id message.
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

public final class ItemGiftListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView author;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final ImageView level;

  /**
   * The field name differs from its resource id: it is bound from ll_name, so an exception for it
   * names ll_name, not nameLayout.
   */
  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView time;

  /**
   * UserHeadView is a project view class. The view with id user_head must be that class, or the
   * assignment in bind fails.
   */
  @NonNull
  public final UserHeadView userHead;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView vipV;

  public ItemGiftListBinding(@NonNull LinearLayout rootView, @NonNull ImageView author,
      @NonNull TextView content, @NonNull ImageView giftImg, @NonNull ImageView level,
      @NonNull LinearLayout nameLayout, @NonNull TextView time, @NonNull UserHeadView userHead,
      @NonNull TextView userName, @NonNull ImageView vipV) {
    this.rootView = rootView;
    this.author = author;
    this.content = content;
    this.giftImg = giftImg;
    this.level = level;
    this.nameLayout = nameLayout;
    this.time = time;
    this.userHead = userHead;
    this.userName = userName;
    this.vipV = vipV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off so the parent only supplies layout params. attachToParent true
    // then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_gift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftListBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The lookup order here, not the field order, decides which id is reported. Example: a
      // layout missing both time and vip_v reports time, because time is checked sixth and vip_v
      // last.
      id = R.id.author;
      ImageView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.giftImg;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.level;
      ImageView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      // The local variable keeps the field's name, while the id looked up is ll_name.
      id = R.id.ll_name;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_head;
      UserHeadView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_v;
      ImageView vipV = ViewBindings.findChildViewById(rootView, id);
      if (vipV == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The arguments follow the constructor's parameter order,
      // which is alphabetical by field name.
      return new ItemGiftListBinding((LinearLayout) rootView, author, content, giftImg, level,
          nameLayout, time, userHead, userName, vipV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
