/*
 * Holds typed references to the shelf_top_ad_item_layout views under a FrameLayout root. These
 * include an action area with title, watch and receive texts, a panel_big_cold group with its time
 * text, and two LottieAnimationViews. The inflate overloads produce the tree and pass it to bind.
 * bind, also usable on an existing root, resolves the eight ids in order and builds the binding
 * only if every one is present. Otherwise it throws naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormelin.R;

public final class ShelfTopAdItemLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout actionArea;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView watchView;

  @NonNull
  public final TextView receiveView;

  @NonNull
  public final LinearLayout panelBigCold;

  @NonNull
  public final TextView coldTimeView;

  /**
   * Both animation views are required by bind. A layout variant without either one fails at bind
   * time, not when the animation is first used.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LottieAnimationView receiveLottie;

  public ShelfTopAdItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionArea, @NonNull TextView titleView, @NonNull TextView watchView, @NonNull TextView receiveView, @NonNull LinearLayout panelBigCold, @NonNull TextView coldTimeView, @NonNull LottieAnimationView lottieView, @NonNull LottieAnimationView receiveLottie) {
    this.rootView = rootView;
    this.actionArea = actionArea;
    this.titleView = titleView;
    this.watchView = watchView;
    this.receiveView = receiveView;
    this.panelBigCold = panelBigCold;
    this.coldTimeView = coldTimeView;
    this.lottieView = lottieView;
    this.receiveLottie = receiveLottie;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfTopAdItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfTopAdItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only shapes the layout params. Attaching is done
    // manually below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.shelf_top_ad_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfTopAdItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it identifies exactly the view that was
    // missing. The lookups cover descendants of rootView, not rootView itself.
    missingId: {
      id = R.id.action_area;
      LinearLayout actionArea = ViewBindings.findChildViewById(rootView, id);
      if (actionArea == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.watch_view;
      TextView watchView = ViewBindings.findChildViewById(rootView, id);
      if (watchView == null) {
        break missingId;
      }

      id = R.id.receive_view;
      TextView receiveView = ViewBindings.findChildViewById(rootView, id);
      if (receiveView == null) {
        break missingId;
      }

      id = R.id.panel_big_cold;
      LinearLayout panelBigCold = ViewBindings.findChildViewById(rootView, id);
      if (panelBigCold == null) {
        break missingId;
      }

      id = R.id.cold_time_view;
      TextView coldTimeView = ViewBindings.findChildViewById(rootView, id);
      if (coldTimeView == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.receive_lottie;
      LottieAnimationView receiveLottie = ViewBindings.findChildViewById(rootView, id);
      if (receiveLottie == null) {
        break missingId;
      }

      // The root passed to bind must be a FrameLayout; any other type throws ClassCastException
      // here after all lookups have passed.
      return new ShelfTopAdItemLayoutBinding((FrameLayout) rootView, actionArea, titleView, watchView, receiveView, panelBigCold, coldTimeView, lottieView, receiveLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
