/*
 * Turns the pop_read_task layout into typed view references. inflate builds the view tree, bind
 * looks up eighteen required child views by ID, and the constructor stores them alongside the root
 * FrameLayout. Every path ends in bind, so a layout missing any of those IDs fails at creation
 * time with a NullPointerException naming the first absent ID, rather than failing later when the
 * view is used. The object holds only final view references and no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * Callers reach each view through its public final field instead of calling findViewById
 * themselves; the fields are set once in the constructor and never reassigned.
 */
public final class PopReadTaskBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot; bind casts the view it receives to
   * FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnAction;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView gift;

  @NonNull
  public final TextView jifen;

  /**
   * mask and mastAction are held as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final View mastAction;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView newPrice;

  @NonNull
  public final LinearLayout panelBalance;

  @NonNull
  public final ConstraintLayout panelCenter;

  @NonNull
  public final ConstraintLayout panelContent;

  /**
   * Held as a RecyclerView, which shows no items until a layout manager and adapter are set on it.
   */
  @NonNull
  public final RecyclerView progress;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView textBigColdTime;

  @NonNull
  public final TextView textWatchAd;

  @NonNull
  public final ImageView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtEarnMore;

  /**
   * Stores the given views as they are, without checking that they belong to one layout; bind is
   * the path that guarantees they all came from the same root.
   */
  public PopReadTaskBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnAction,
      @NonNull ImageView close, @NonNull TextView gift, @NonNull TextView jifen,
      @NonNull View mask, @NonNull View mastAction, @NonNull TextView message,
      @NonNull TextView newPrice, @NonNull LinearLayout panelBalance,
      @NonNull ConstraintLayout panelCenter, @NonNull ConstraintLayout panelContent,
      @NonNull RecyclerView progress, @NonNull TextView subTitle, @NonNull TextView textBigColdTime,
      @NonNull TextView textWatchAd, @NonNull ImageView tip, @NonNull TextView title,
      @NonNull TextView txtEarnMore) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.close = close;
    this.gift = gift;
    this.jifen = jifen;
    this.mask = mask;
    this.mastAction = mastAction;
    this.message = message;
    this.newPrice = newPrice;
    this.panelBalance = panelBalance;
    this.panelCenter = panelCenter;
    this.panelContent = panelContent;
    this.progress = progress;
    this.subTitle = subTitle;
    this.textBigColdTime = textBigColdTime;
    this.textWatchAd = textWatchAd;
    this.tip = tip;
    this.title = title;
    this.txtEarnMore = txtEarnMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from its XML attributes and is not
   * attached anywhere.
   */
  @NonNull
  public static PopReadTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException.
   */
  @NonNull
  public static PopReadTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater uses parent only to build the root's
    // LayoutParams and returns the inflated root itself; attaching through the inflater would
    // return parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.pop_read_task, parent, false);
    // Attaching happens before bind, so if a required ID is missing the view is already inside
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a FrameLayout that holds all
   * eighteen IDs among its descendants.
   */
  @NonNull
  public static PopReadTaskBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit to the error code below;
    // reaching the return inside the block means all views were found.
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID that was not
      // found; checks run in field order, so if both close and tip are absent, close is the one
      // reported.
      id = R.id.btn_action;
      ImageView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.jifen;
      TextView jifen = ViewBindings.findChildViewById(rootView, id);
      if (jifen == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.mast_action;
      View mastAction = ViewBindings.findChildViewById(rootView, id);
      if (mastAction == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.new_price;
      TextView newPrice = ViewBindings.findChildViewById(rootView, id);
      if (newPrice == null) {
        break missingId;
      }

      id = R.id.panel_balance;
      LinearLayout panelBalance = ViewBindings.findChildViewById(rootView, id);
      if (panelBalance == null) {
        break missingId;
      }

      id = R.id.panel_center;
      ConstraintLayout panelCenter = ViewBindings.findChildViewById(rootView, id);
      if (panelCenter == null) {
        break missingId;
      }

      id = R.id.panel_content;
      ConstraintLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.progress;
      RecyclerView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text_big_cold_time;
      TextView textBigColdTime = ViewBindings.findChildViewById(rootView, id);
      if (textBigColdTime == null) {
        break missingId;
      }

      id = R.id.text_watch_ad;
      TextView textWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (textWatchAd == null) {
        break missingId;
      }

      id = R.id.tip;
      ImageView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txt_earn_more;
      TextView txtEarnMore = ViewBindings.findChildViewById(rootView, id);
      if (txtEarnMore == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout, and it runs
      // only after every child lookup has succeeded.
      return new PopReadTaskBinding((FrameLayout) rootView, btnAction, close, gift, jifen, mask,
          mastAction, message, newPrice, panelBalance, panelCenter, panelContent, progress,
          subTitle, textBigColdTime, textWatchAd, tip, title, txtEarnMore);
    }
    // getResourceName turns the numeric ID into its full name, in the form package:id/name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns null, as its @NonNull return type declares.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
