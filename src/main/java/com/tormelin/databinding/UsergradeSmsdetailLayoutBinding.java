/*
 * Wraps the views of the usergrade_smsdetail_layout screen. These include a NavigationBar, a
 * RefreshGroup around a message area, a quick-tips RecyclerView, a SpanEditText with a send text
 * view, a SmileyView, an image picker, a ListView and a help text. bind looks up fourteen child
 * ids in a fixed order; the first absent one ends the search and becomes the message of a
 * NullPointerException. Otherwise all fourteen views and the root go to the constructor, with
 * rootContainer and rootView referring to the same LinearLayout. inflate only adds layout
 * inflation and optional attachment in front of bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.chat.SpanEditText;
import com.tormelin.chat.smiley.SmileyView;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class UsergradeSmsdetailLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Although named as a button, this is a TextView, so only TextView members are available on it.
   */
  @NonNull
  public final TextView sendButton;

  @NonNull
  public final ImageView chatTypeImage;

  @NonNull
  public final LinearLayout chatTypePanel;

  @NonNull
  public final TextView closeServiceText;

  @NonNull
  public final ImageView imagePick;

  @NonNull
  public final ListView moreList;

  @NonNull
  public final RelativeLayout messageContent;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final RecyclerView quickTips;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final SmileyView smileyView;

  /**
   * This is the same object as rootView. bind fills both from one cast of the root.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final SpanEditText smsEdit;

  @NonNull
  public final TextView helpInfoText;

  public UsergradeSmsdetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sendButton, @NonNull ImageView chatTypeImage,
      @NonNull LinearLayout chatTypePanel, @NonNull TextView closeServiceText,
      @NonNull ImageView imagePick, @NonNull ListView moreList,
      @NonNull RelativeLayout messageContent, @NonNull NavigationBar navigationBar,
      @NonNull LinearLayout bottomPanel, @NonNull RecyclerView quickTips,
      @NonNull RefreshGroup refreshGroup, @NonNull SmileyView smileyView,
      @NonNull LinearLayout rootContainer, @NonNull SpanEditText smsEdit,
      @NonNull TextView helpInfoText) {
    this.rootView = rootView;
    this.sendButton = sendButton;
    this.chatTypeImage = chatTypeImage;
    this.chatTypePanel = chatTypePanel;
    this.closeServiceText = closeServiceText;
    this.imagePick = imagePick;
    this.moreList = moreList;
    this.messageContent = messageContent;
    this.navigationBar = navigationBar;
    this.bottomPanel = bottomPanel;
    this.quickTips = quickTips;
    this.refreshGroup = refreshGroup;
    this.smileyView = smileyView;
    this.rootContainer = rootContainer;
    this.smsEdit = smsEdit;
    this.helpInfoText = helpInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsergradeSmsdetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, giving a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeSmsdetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. It is attached through addView when attachToParent
    // is true, which throws NullPointerException if that parent is null.
    View root = inflater.inflate(R.layout.usergrade_smsdetail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeSmsdetailLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Each id is assigned before its lookup, so a break carries the id of the first missing view.
    // For example, if everything through smileyView is found but sms_edit is not, the message
    // names sms_edit and tv_help_info is never searched.
    missingId: {
      id = R.id.btn_send_1;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.chat_img_type_selected;
      ImageView chatTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (chatTypeImage == null) {
        break missingId;
      }

      id = R.id.chat_layout_type_selected;
      LinearLayout chatTypePanel = ViewBindings.findChildViewById(rootView, id);
      if (chatTypePanel == null) {
        break missingId;
      }

      id = R.id.close_service;
      TextView closeServiceText = ViewBindings.findChildViewById(rootView, id);
      if (closeServiceText == null) {
        break missingId;
      }

      id = R.id.image_pick;
      ImageView imagePick = ViewBindings.findChildViewById(rootView, id);
      if (imagePick == null) {
        break missingId;
      }

      id = R.id.lv_more;
      ListView moreList = ViewBindings.findChildViewById(rootView, id);
      if (moreList == null) {
        break missingId;
      }

      id = R.id.message_content;
      RelativeLayout messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_bottom;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.quick_tips;
      RecyclerView quickTips = ViewBindings.findChildViewById(rootView, id);
      if (quickTips == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.smileyView;
      SmileyView smileyView = ViewBindings.findChildViewById(rootView, id);
      if (smileyView == null) {
        break missingId;
      }

      // Because this cast sits between lookups, it runs before sms_edit and tv_help_info are
      // checked. A root that is not a LinearLayout therefore throws ClassCastException even if
      // those two ids are also missing.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.sms_edit;
      SpanEditText smsEdit = ViewBindings.findChildViewById(rootView, id);
      if (smsEdit == null) {
        break missingId;
      }

      id = R.id.tv_help_info;
      TextView helpInfoText = ViewBindings.findChildViewById(rootView, id);
      if (helpInfoText == null) {
        break missingId;
      }

      // Arguments are positional. Several neighbours share a type (TextView, ImageView,
      // LinearLayout), so swapping two of them would still compile but bind views to the wrong
      // fields.
      return new UsergradeSmsdetailLayoutBinding((LinearLayout) rootView, sendButton,
          chatTypeImage, chatTypePanel, closeServiceText, imagePick, moreList, messageContent,
          navigationBar, bottomPanel, quickTips, refreshGroup, smileyView, rootContainer, smsEdit,
          helpInfoText);
    }
    // The id still holds the value set just before the failed lookup, so the message names that
    // view, as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
