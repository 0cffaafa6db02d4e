/*
 * Gives typed, final access to the six child views of layout_chapter_pay_mix_vip, one of which is
 * an included price panel exposed through its own binding. Both inflate methods end in bind. bind
 * checks bg, panel_buy, state_default, sub_title, title and top_group in that order and builds the
 * instance only when all of them are found. It shares the price panel binding type and the bg,
 * state_default, sub_title and top_group ids with the mix card binding, but it has no gift or
 * money views and adds a title.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.LinearColorTextView;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayMixVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bg;

  /**
   * Nested binding of the included price layout, not the included view itself.
   */
  @NonNull
  public final LayoutChargeMixItemPriceBinding panelBuy;

  @NonNull
  public final SpaceView stateDefault;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final LinearColorTextView title;

  @NonNull
  public final AsyncViewStub topGroup;

  /**
   * Assigns the views without any check; bind is the path that makes sure none is null.
   */
  public LayoutChapterPayMixVipBinding(@NonNull ConstraintLayout rootView, @NonNull SpaceView bg,
      @NonNull LayoutChargeMixItemPriceBinding panelBuy, @NonNull SpaceView stateDefault,
      @NonNull TextView subTitle, @NonNull LinearColorTextView title,
      @NonNull AsyncViewStub topGroup) {
    this.rootView = rootView;
    this.bg = bg;
    this.panelBuy = panelBuy;
    this.stateDefault = stateDefault;
    this.subTitle = subTitle;
    this.title = title;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterPayMixVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayMixVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the attach happens separately below,
    // so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_chapter_pay_mix_vip, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayMixVipBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    // Every break lands after this block, where id names the lookup that came back null; the
    // return inside the block is the only success exit.
    missingId: {
      id = R.id.bg;
      SpaceView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.panel_buy;
      View panelBuy = ViewBindings.findChildViewById(rootView, id);
      if (panelBuy == null) {
        break missingId;
      }
      // The nested binding is created before state_default, sub_title, title and top_group are
      // looked up.
      LayoutChargeMixItemPriceBinding binding_panelBuy = LayoutChargeMixItemPriceBinding.bind(panelBuy);

      id = R.id.state_default;
      SpaceView stateDefault = ViewBindings.findChildViewById(rootView, id);
      if (stateDefault == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      // The lookup is generic, so a view with this id that is not a LinearColorTextView fails with
      // a ClassCastException at this assignment rather than being reported as missing.
      LinearColorTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // rootView is cast only after all six lookups succeed.
      return new LayoutChapterPayMixVipBinding((ConstraintLayout) rootView, bg, binding_panelBuy,
          stateDefault, subTitle, title, topGroup);
    }
    // Example: if title is absent, the message ends with the full resource name in the form
    // package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
