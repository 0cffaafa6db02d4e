/*
 * Binds give_present_layout, a FrameLayout-rooted tree with edit fields, images, text labels, a
 * ScrollView, RelativeLayout areas and a NavigationBar, eighteen looked-up children in all. One
 * child, wheel_present_panel, is not kept as a view: bind passes it to
 * PresentWheelLayoutBinding.bind and stores the resulting nested binding, so the wheel panel's
 * views are reached through that field. inflate builds the tree from the layout resource and
 * defers to bind, which checks the children in field order and throws on the first one absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class GivePresentLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * editSay and presentNum are the EditText children, so they accept user input; the other text
   * fields here are plain TextViews.
   */
  @NonNull
  public final EditText editSay;

  /**
   * Typed as NavigationBar; bind casts whatever view has id navigationBar to that type.
   */
  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ImageView pDetailExit;

  @NonNull
  public final ImageView pDetailImg;

  @NonNull
  public final ImageView pNumList;

  @NonNull
  public final FrameLayout panelMetaDetail;

  @NonNull
  public final RelativeLayout presentDetailPanel;

  @NonNull
  public final TextView presentHint;

  @NonNull
  public final TextView presentInstruct;

  @NonNull
  public final TextView presentName;

  @NonNull
  public final EditText presentNum;

  @NonNull
  public final TextView presentPrice;

  @NonNull
  public final ScrollView scView;

  @NonNull
  public final RelativeLayout toGive;

  @NonNull
  public final TextView toGiveText;

  @NonNull
  public final RelativeLayout toRecharge;

  @NonNull
  public final TextView toRechargeText;

  /**
   * Holds the PresentWheelLayoutBinding built from the view found under wheel_present_panel rather
   * than that view itself.
   */
  @NonNull
  public final PresentWheelLayoutBinding wheelPresentPanel;

  /**
   * Stores its arguments unchecked; the nested wheelPresentPanel binding must already be built,
   * which bind does before calling here.
   */
  public GivePresentLayoutBinding(@NonNull FrameLayout rootView, @NonNull EditText editSay,
      @NonNull NavigationBar navigationBar, @NonNull ImageView pDetailExit,
      @NonNull ImageView pDetailImg, @NonNull ImageView pNumList,
      @NonNull FrameLayout panelMetaDetail, @NonNull RelativeLayout presentDetailPanel,
      @NonNull TextView presentHint, @NonNull TextView presentInstruct,
      @NonNull TextView presentName, @NonNull EditText presentNum, @NonNull TextView presentPrice,
      @NonNull ScrollView scView, @NonNull RelativeLayout toGive, @NonNull TextView toGiveText,
      @NonNull RelativeLayout toRecharge, @NonNull TextView toRechargeText,
      @NonNull PresentWheelLayoutBinding wheelPresentPanel) {
    this.rootView = rootView;
    this.editSay = editSay;
    this.navigationBar = navigationBar;
    this.pDetailExit = pDetailExit;
    this.pDetailImg = pDetailImg;
    this.pNumList = pNumList;
    this.panelMetaDetail = panelMetaDetail;
    this.presentDetailPanel = presentDetailPanel;
    this.presentHint = presentHint;
    this.presentInstruct = presentInstruct;
    this.presentName = presentName;
    this.presentNum = presentNum;
    this.presentPrice = presentPrice;
    this.scView = scView;
    this.toGive = toGive;
    this.toGiveText = toGiveText;
    this.toRecharge = toRecharge;
    this.toRechargeText = toRechargeText;
    this.wheelPresentPanel = wheelPresentPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form passes a null parent and no attach, so the root gets no layout params
   * from a parent and stays detached.
   */
  @NonNull
  public static GivePresentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivePresentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the branch below attaches and dereferences parent, so
    // attachToParent true with a null parent fails with NullPointerException.
    View root = inflater.inflate(R.layout.give_present_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivePresentLayoutBinding bind(@NonNull View rootView) {
    // A missing child records its id and breaks out to the error below.
    int id;
    missingId: {
      // Lookups search the descendants of rootView and run in field order; if both edit_say and
      // scView are missing, the error names edit_say because the first failed check breaks out.
      EditText editSay = ViewBindings.findChildViewById(rootView, R.id.edit_say);
      if (editSay == null) {
        id = R.id.edit_say;
        break missingId;
      }
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, R.id.navigationBar);
      if (navigationBar == null) {
        id = R.id.navigationBar;
        break missingId;
      }
      ImageView pDetailExit = ViewBindings.findChildViewById(rootView, R.id.p_detail_exit);
      if (pDetailExit == null) {
        id = R.id.p_detail_exit;
        break missingId;
      }
      ImageView pDetailImg = ViewBindings.findChildViewById(rootView, R.id.p_detail_img);
      if (pDetailImg == null) {
        id = R.id.p_detail_img;
        break missingId;
      }
      ImageView pNumList = ViewBindings.findChildViewById(rootView, R.id.p_num_list);
      if (pNumList == null) {
        id = R.id.p_num_list;
        break missingId;
      }
      // Containers such as panel_meta_detail and present_detail_panel are bound by id like leaves;
      // their own children, if they carry ids, are found by the same descendant search.
      FrameLayout panelMetaDetail = ViewBindings.findChildViewById(rootView, R.id.panel_meta_detail);
      if (panelMetaDetail == null) {
        id = R.id.panel_meta_detail;
        break missingId;
      }
      RelativeLayout presentDetailPanel = ViewBindings.findChildViewById(rootView, R.id.present_detail_panel);
      if (presentDetailPanel == null) {
        id = R.id.present_detail_panel;
        break missingId;
      }
      TextView presentHint = ViewBindings.findChildViewById(rootView, R.id.present_hint);
      if (presentHint == null) {
        id = R.id.present_hint;
        break missingId;
      }
      TextView presentInstruct = ViewBindings.findChildViewById(rootView, R.id.present_instruct);
      if (presentInstruct == null) {
        id = R.id.present_instruct;
        break missingId;
      }
      TextView presentName = ViewBindings.findChildViewById(rootView, R.id.present_name);
      if (presentName == null) {
        id = R.id.present_name;
        break missingId;
      }
      EditText presentNum = ViewBindings.findChildViewById(rootView, R.id.present_num);
      if (presentNum == null) {
        id = R.id.present_num;
        break missingId;
      }
      TextView presentPrice = ViewBindings.findChildViewById(rootView, R.id.present_price);
      if (presentPrice == null) {
        id = R.id.present_price;
        break missingId;
      }
      ScrollView scView = ViewBindings.findChildViewById(rootView, R.id.scView);
      if (scView == null) {
        id = R.id.scView;
        break missingId;
      }
      RelativeLayout toGive = ViewBindings.findChildViewById(rootView, R.id.to_give);
      if (toGive == null) {
        id = R.id.to_give;
        break missingId;
      }
      TextView toGiveText = ViewBindings.findChildViewById(rootView, R.id.to_give_text);
      if (toGiveText == null) {
        id = R.id.to_give_text;
        break missingId;
      }
      RelativeLayout toRecharge = ViewBindings.findChildViewById(rootView, R.id.to_recharge);
      if (toRecharge == null) {
        id = R.id.to_recharge;
        break missingId;
      }
      TextView toRechargeText = ViewBindings.findChildViewById(rootView, R.id.to_recharge_text);
      if (toRechargeText == null) {
        id = R.id.to_recharge_text;
        break missingId;
      }
      // Fetched as a plain View because only its presence is checked here; its type is left to the
      // nested bind call.
      View wheelPresentPanel = ViewBindings.findChildViewById(rootView, R.id.wheel_present_panel);
      if (wheelPresentPanel == null) {
        id = R.id.wheel_present_panel;
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged, so a failure inside the wheel
      // panel leaves this method without the missing-view message built below.
      PresentWheelLayoutBinding binding_wheelPresentPanel = PresentWheelLayoutBinding.bind(wheelPresentPanel);
      // The FrameLayout cast assumes the inflated root is a FrameLayout; any other root type
      // throws ClassCastException here.
      return new GivePresentLayoutBinding((FrameLayout) rootView, editSay, navigationBar,
          pDetailExit, pDetailImg, pNumList, panelMetaDetail, presentDetailPanel, presentHint,
          presentInstruct, presentName, presentNum, presentPrice, scView, toGive, toGiveText,
          toRecharge, toRechargeText, binding_wheelPresentPanel);
    }
    // Turns the id recorded at the failed check into its package:type/entry name, for example one
    // ending in id/to_recharge when to_recharge was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
