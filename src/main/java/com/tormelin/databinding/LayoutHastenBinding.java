/*
 * Holds typed references to the views of the hasten page layout, whose root is a LinearLayout. The
 * two inflate methods create the layout, attach it to a parent only on request, and hand the root
 * to bind. bind resolves fifteen children by id in a fixed order and throws a NullPointerException
 * naming the first missing one. The constructor stores the views it is given, and getRoot exposes
 * the root that bind cast.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * 催更页
 */
public final class LayoutHastenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * 充值按钮
   */
  @NonNull
  public final TextView rechargeButton;

  /**
   * This is the root view itself, not a separate child, so it is always the same object as
   * rootLayout. Changing one changes the other.
   */
  @NonNull
  public final LinearLayout contentRoot;

  /**
   * Declared as EditText, so the view at hasten_ticket must be an EditText or a subclass; any
   * other class raises ClassCastException in bind.
   */
  @NonNull
  public final EditText hastenTicketInput;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final LinearLayout coinItemLayout;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ScrollView rewardScroll;

  @NonNull
  public final TextView sendHint;

  @NonNull
  public final TextView ticketDesc;

  @NonNull
  public final LinearLayout titleBar;

  /**
   * Found at tv_back but typed as Button, so the layout must place a Button there. A plain
   * TextView would fail the cast in bind.
   */
  @NonNull
  public final Button backButton;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView userNameText;

  /**
   * Takes its arguments in the same order bind gathers them. Swapping two arguments of the same
   * type, such as the many TextViews, compiles but wires the wrong view into a field.
   */
  public LayoutHastenBinding(@NonNull LinearLayout rootLayout, @NonNull TextView rechargeButton,
      @NonNull LinearLayout contentRoot, @NonNull EditText hastenTicketInput,
      @NonNull ImageView userImage, @NonNull LinearLayout coinItemLayout,
      @NonNull LinearLayout contentPanel, @NonNull ScrollView rewardScroll,
      @NonNull TextView sendHint, @NonNull TextView ticketDesc, @NonNull LinearLayout titleBar,
      @NonNull Button backButton, @NonNull TextView balanceText, @NonNull TextView balanceLabel,
      @NonNull Button sendButton, @NonNull TextView titleTextView, @NonNull TextView userNameText) {
    this.rootLayout = rootLayout;
    this.rechargeButton = rechargeButton;
    this.contentRoot = contentRoot;
    this.hastenTicketInput = hastenTicketInput;
    this.userImage = userImage;
    this.coinItemLayout = coinItemLayout;
    this.contentPanel = contentPanel;
    this.rewardScroll = rewardScroll;
    this.sendHint = sendHint;
    this.ticketDesc = ticketDesc;
    this.titleBar = titleBar;
    this.backButton = backButton;
    this.balanceText = balanceText;
    this.balanceLabel = balanceLabel;
    this.sendButton = sendButton;
    this.titleTextView = titleTextView;
    this.userNameText = userNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutHastenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so the caller must
    // attach it to one where it will be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHastenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. That root is what bind expects.
    View root = inflater.inflate(R.layout.layout_hasten, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup assigns id before searching, so on failure id records exactly which view was
   * absent. Lookups run in the order listed, so when several views are missing, only the earliest,
   * btn_recharge first, is reported.
   */
  @NonNull
  public static LayoutHastenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_recharge;
      TextView rechargeButton = ViewBindings.findChildViewById(rootView, id);
      if (rechargeButton == null) {
        break missingId;
      }

      // No lookup is needed because the root itself fills this field. If rootView is not a
      // LinearLayout, this cast throws ClassCastException before any later id is checked.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.hasten_ticket;
      EditText hastenTicketInput = ViewBindings.findChildViewById(rootView, id);
      if (hastenTicketInput == null) {
        break missingId;
      }

      id = R.id.img_user;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.layout_coin_item;
      LinearLayout coinItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinItemLayout == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.panel_reward_scroll;
      ScrollView rewardScroll = ViewBindings.findChildViewById(rootView, id);
      if (rewardScroll == null) {
        break missingId;
      }

      id = R.id.send_hint;
      TextView sendHint = ViewBindings.findChildViewById(rootView, id);
      if (sendHint == null) {
        break missingId;
      }

      id = R.id.ticket_desc;
      TextView ticketDesc = ViewBindings.findChildViewById(rootView, id);
      if (ticketDesc == null) {
        break missingId;
      }

      id = R.id.titlebar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.tv_balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_send;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // Only reached when all fifteen lookups returned non-null. The root is cast again for
      // rootLayout, giving the same object as contentRoot.
      return new LayoutHastenBinding((LinearLayout) rootView, rechargeButton, contentRoot,
          hastenTicketInput, userImage, coinItemLayout, contentPanel, rewardScroll, sendHint,
          ticketDesc, titleBar, backButton, balanceText, balanceLabel, sendButton, titleTextView,
          userNameText);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, a
    // missing tv_send gives a message ending in <package>:id/tv_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
