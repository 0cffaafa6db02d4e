/*
 * Binds the list_item_msg_root layout, a LinearLayout containing nine required child views. These
 * include two UserHeadView avatars, two FrameLayouts, two nested LinearLayouts, two TextViews and
 * a send ImageView. Inflation and binding are separate steps that meet in bind. bind checks each
 * id in turn and constructs the binding only if all nine are present; otherwise it throws, naming
 * the first missing one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class ListItemMsgRootBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. Its class differs from that of panelChats and
   * panelMsgContent, which are separate children.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final TextView invTime;

  /**
   * mineAvatar and otherAvatar share a type but have separate ids, mine_avatar and other_avatar.
   * Both must exist in the layout, even if only one is shown at a time.
   */
  @NonNull
  public final UserHeadView mineAvatar;

  /**
   * msgBackground and msgContent are both FrameLayouts found by different ids. Swapping the ids in
   * the layout would not be caught, because each lookup checks only that a view exists.
   */
  @NonNull
  public final FrameLayout msgBackground;

  @NonNull
  public final FrameLayout msgContent;

  @NonNull
  public final TextView msgTitle;

  @NonNull
  public final UserHeadView otherAvatar;

  @NonNull
  public final LinearLayout panelChats;

  @NonNull
  public final LinearLayout panelMsgContent;

  /**
   * Stores the nine references unchecked. bind is the path that verifies each one was found.
   */
  public ListItemMsgRootBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnSend,
      @NonNull TextView invTime, @NonNull UserHeadView mineAvatar,
      @NonNull FrameLayout msgBackground, @NonNull FrameLayout msgContent,
      @NonNull TextView msgTitle, @NonNull UserHeadView otherAvatar,
      @NonNull LinearLayout panelChats, @NonNull LinearLayout panelMsgContent) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.invTime = invTime;
    this.mineAvatar = mineAvatar;
    this.msgBackground = msgBackground;
    this.msgContent = msgContent;
    this.msgTitle = msgTitle;
    this.otherAvatar = otherAvatar;
    this.panelChats = panelChats;
    this.panelMsgContent = panelMsgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMsgRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no LayoutParams are generated from the root's layout
    // attributes and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMsgRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the message row rather than parent. When attachToParent is
    // true, parent must be non-null before addView.
    View root = inflater.inflate(R.layout.list_item_msg_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is btn_send, inv_time, mine_avatar, msg_background, msg_content, msg_title,
   * other_avatar, panel_chats, panel_msg_content. The first one that is absent is the one
   * reported.
   */
  @NonNull
  public static ListItemMsgRootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.inv_time;
      TextView invTime = ViewBindings.findChildViewById(rootView, id);
      if (invTime == null) {
        break missingId;
      }

      id = R.id.mine_avatar;
      UserHeadView mineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mineAvatar == null) {
        break missingId;
      }

      id = R.id.msg_background;
      FrameLayout msgBackground = ViewBindings.findChildViewById(rootView, id);
      if (msgBackground == null) {
        break missingId;
      }

      id = R.id.msg_content;
      FrameLayout msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_title;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = R.id.other_avatar;
      UserHeadView otherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatar == null) {
        break missingId;
      }

      id = R.id.panel_chats;
      // A nested LinearLayout with this id is found because the search covers the root's
      // descendants, not only its direct children.
      LinearLayout panelChats = ViewBindings.findChildViewById(rootView, id);
      if (panelChats == null) {
        break missingId;
      }

      id = R.id.panel_msg_content;
      LinearLayout panelMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (panelMsgContent == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or the cast throws a ClassCastException after all nine lookups.
      return new ListItemMsgRootBinding((LinearLayout) rootView, btnSend, invTime, mineAvatar,
          msgBackground, msgContent, msgTitle, otherAvatar, panelChats, panelMsgContent);
    }
    // Turns the failing id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
