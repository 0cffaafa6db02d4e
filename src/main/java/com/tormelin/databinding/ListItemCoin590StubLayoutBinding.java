/*
 * Binds the list_item_coin_590_stub_layout layout to typed fields, so callers reach its views
 * without calling findViewById themselves. Both inflate methods build the view tree and then pass
 * it to bind. bind looks up twelve child views by id and creates the binding only when all twelve
 * are found; if any is absent it throws instead. Each field is final and assigned once from bind's
 * results, so a binding built through bind never holds a null view. The root must be a
 * ConstraintLayout, because bind casts it to one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class ListItemCoin590StubLayoutBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to ConstraintLayout. getRoot returns this so
   * the row can be added to a list or container.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgPrice;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final TextView payMoneyTv;

  @NonNull
  public final TextView payOriginTv;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final AsyncViewStub topGroup;

  /**
   * Only stores the references and checks nothing. bind is the path that ensures every argument
   * was found under the same root.
   */
  public ListItemCoin590StubLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgPrice, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull TextView payMoneyTv,
      @NonNull TextView payOriginTv, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull AsyncViewStub topGroup) {
    this.rootView = rootView;
    this.bgPrice = bgPrice;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.payMoneyTv = payMoneyTv;
    this.payOriginTv = payOriginTv;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Has no parent, so the inflater has no container from which to build LayoutParams. The root's
   * layout_* attributes therefore take no effect until the root is added somewhere.
   */
  @NonNull
  public static ListItemCoin590StubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCoin590StubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot and attaches separately afterwards, so root is the
    // layout's own top view and not parent. parent, when present, still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.list_item_coin_590_stub_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path, whether the tree was attached or not, goes through bind. A layout that lacks any
    // required id therefore fails at this point.
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order: bg_price, the four icons, the two pay texts, the four
   * texts, then top_group. The first lookup that returns null ends the search, so that id is the
   * one reported. For example, if both icon_2 and text_3 are missing, only icon_2 appears in the
   * message.
   */
  @NonNull
  public static ListItemCoin590StubLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each successful lookup falls through to the next check. Reaching the return statement means
    // all twelve lookups succeeded.
    missingId: {
      id = R.id.bg_price;
      SpaceView bgPrice = ViewBindings.findChildViewById(rootView, id);
      if (bgPrice == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.pay_money_tv;
      TextView payMoneyTv = ViewBindings.findChildViewById(rootView, id);
      if (payMoneyTv == null) {
        break missingId;
      }

      id = R.id.pay_origin_tv;
      TextView payOriginTv = ViewBindings.findChildViewById(rootView, id);
      if (payOriginTv == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when rootView is not a ConstraintLayout, even if
      // every child was found.
      return new ListItemCoin590StubLayoutBinding((ConstraintLayout) rootView, bgPrice, icon1, icon2,
          icon3, icon4, payMoneyTv, payOriginTv, text1, text2, text3, text4, topGroup);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if the id is not present in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
