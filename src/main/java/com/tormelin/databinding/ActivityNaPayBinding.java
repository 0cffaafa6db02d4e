/*
 * Gives typed, non-null references to the views of the activity_na_pay layout. A caller gets an
 * instance in one of two ways: through one of the two inflate methods, which both end in bind, or
 * by passing an already inflated root to bind. bind looks up twelve child views by ID in a fixed
 * order. Only when every one is found does it build an instance, whose fields are then fixed for
 * its lifetime; otherwise it throws an exception naming the first ID it could not find.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.widgets.AdapterHeightImageView;

/**
 * Implements ViewBinding so that generic code can reach the layout's top view through getRoot
 * without knowing the concrete binding type.
 */
public final class ActivityNaPayBinding implements ViewBinding {
  /**
   * The top view of the bound layout; bind casts whatever root it receives to RelativeLayout, so
   * only a RelativeLayout root can produce an instance.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView limitCount;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llPayWayInland;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final FrameLayout panelFirstCharge;

  @NonNull
  public final LinearLayout payWayInland;

  @NonNull
  public final RecyclerView rclviewItems;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final AdapterHeightImageView rlHead1;

  @NonNull
  public final TextView rlHead2;

  @NonNull
  public final FrameLayout rlHead3;

  /**
   * Stores the views exactly as given, without checking them. bind is the path that guarantees
   * each argument was really found, so a direct caller must supply matching non-null views itself.
   */
  public ActivityNaPayBinding(@NonNull RelativeLayout rootView, @NonNull TextView limitCount,
      @NonNull LinearLayout llAliPay, @NonNull LinearLayout llPayWayInland,
      @NonNull LinearLayout llWxPay, @NonNull NavigationBar navigationBar,
      @NonNull FrameLayout panelFirstCharge, @NonNull LinearLayout payWayInland,
      @NonNull RecyclerView rclviewItems, @NonNull RelativeLayout rlHead,
      @NonNull AdapterHeightImageView rlHead1, @NonNull TextView rlHead2,
      @NonNull FrameLayout rlHead3) {
    this.rootView = rootView;
    this.limitCount = limitCount;
    this.llAliPay = llAliPay;
    this.llPayWayInland = llPayWayInland;
    this.llWxPay = llWxPay;
    this.navigationBar = navigationBar;
    this.panelFirstCharge = panelFirstCharge;
    this.payWayInland = payWayInland;
    this.rclviewItems = rclviewItems;
    this.rlHead = rlHead;
    this.rlHead1 = rlHead1;
    this.rlHead2 = rlHead2;
    this.rlHead3 = rlHead3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNaPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and gets no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNaPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent. The parent is still passed so that the root's layout params are built for that
    // container type.
    View root = inflater.inflate(R.layout.activity_na_pay, parent, false);
    // Attaching is done by hand afterwards, so passing true with a null parent fails with
    // NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, the exception is thrown while the
    // root already sits in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNaPayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each step writes its ID to id before searching, so after a break, id holds the first ID that
    // was not found. For example, if limit_count is present but ll_ali_pay is absent, the block
    // exits with id equal to R.id.ll_ali_pay, and the remaining ten lookups never run.
    missingId: {
      id = R.id.limit_count;
      TextView limitCount = ViewBindings.findChildViewById(rootView, id);
      if (limitCount == null) {
        break missingId;
      }

      id = R.id.ll_ali_pay;
      LinearLayout llAliPay = ViewBindings.findChildViewById(rootView, id);
      if (llAliPay == null) {
        break missingId;
      }

      id = R.id.ll_pay_way_inland;
      LinearLayout llPayWayInland = ViewBindings.findChildViewById(rootView, id);
      if (llPayWayInland == null) {
        break missingId;
      }

      id = R.id.ll_wx_pay;
      LinearLayout llWxPay = ViewBindings.findChildViewById(rootView, id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_first_charge;
      FrameLayout panelFirstCharge = ViewBindings.findChildViewById(rootView, id);
      if (panelFirstCharge == null) {
        break missingId;
      }

      id = R.id.pay_way_inland;
      LinearLayout payWayInland = ViewBindings.findChildViewById(rootView, id);
      if (payWayInland == null) {
        break missingId;
      }

      id = R.id.rclview_items;
      RecyclerView rclviewItems = ViewBindings.findChildViewById(rootView, id);
      if (rclviewItems == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_head1;
      AdapterHeightImageView rlHead1 = ViewBindings.findChildViewById(rootView, id);
      if (rlHead1 == null) {
        break missingId;
      }

      id = R.id.rl_head2;
      TextView rlHead2 = ViewBindings.findChildViewById(rootView, id);
      if (rlHead2 == null) {
        break missingId;
      }

      id = R.id.rl_head3;
      FrameLayout rlHead3 = ViewBindings.findChildViewById(rootView, id);
      if (rlHead3 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityNaPayBinding((RelativeLayout) rootView, limitCount, llAliPay,
          llPayWayInland, llWxPay, navigationBar, panelFirstCharge, payWayInland, rclviewItems,
          rlHead, rlHead1, rlHead2, rlHead3);
    }
    // Turns the numeric ID into its full resource name so the message says which view is absent
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by leaving a field null, which keeps the
    // @NonNull promise of every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
