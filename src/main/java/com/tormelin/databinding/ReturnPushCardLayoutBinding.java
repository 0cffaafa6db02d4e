/*
 * Binds the return_push_card_layout layout, exposing its root and thirteen required children as
 * final fields set once at construction. A caller either inflates the layout, which then binds the
 * new root, or calls bind on a tree that is already inflated; both paths end in the constructor.
 * bind looks the children up by id in the same order as the constructor's parameters. It fails on
 * the first one missing with a NullPointerException naming it, so a binding returned by bind has
 * every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.RollingTextView;
import com.tormelin.widgets.SpaceView;

public final class ReturnPushCardLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SpaceView bgView;

  @NonNull
  public final SpaceView bgViewDayTop;

  @NonNull
  public final SpaceView bottomSpace;

  /**
   * Required like the rest: bind fails unless a view with id card_view of this type is in the tree
   * when bind runs.
   */
  @NonNull
  public final AsyncViewStub cardView;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final TextView origin;

  /**
   * A nested ConstraintLayout distinct from rootView; both fields share a type, so code that
   * changes layout params must pick the right one.
   */
  @NonNull
  public final ConstraintLayout panelPrice;

  @NonNull
  public final RecyclerView payWay;

  @NonNull
  public final TextView preText;

  @NonNull
  public final RollingTextView price;

  @NonNull
  public final TextView saleTv;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given with no checks; the non-null guarantee comes from the lookups in
   * bind, not from here.
   */
  public ReturnPushCardLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpaceView bgView, @NonNull SpaceView bgViewDayTop, @NonNull SpaceView bottomSpace,
      @NonNull AsyncViewStub cardView, @NonNull ImageView closeIm, @NonNull TextView origin,
      @NonNull ConstraintLayout panelPrice, @NonNull RecyclerView payWay, @NonNull TextView preText,
      @NonNull RollingTextView price, @NonNull TextView saleTv, @NonNull TextView subText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bgViewDayTop = bgViewDayTop;
    this.bottomSpace = bottomSpace;
    this.cardView = cardView;
    this.closeIm = closeIm;
    this.origin = origin;
    this.panelPrice = panelPrice;
    this.payWay = payWay;
    this.preText = preText;
    this.price = price;
    this.saleTv = saleTv;
    this.subText = subText;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Satisfies ViewBinding with the same object that getRootView returns, typed only as View.
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    // A narrower-typed accessor for the same root, so callers can use ConstraintLayout methods
    // without casting.
    return rootView;
  }

  @NonNull
  public static ReturnPushCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params; a caller
    // that adds the root somewhere later must provide them there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnPushCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, so bind always receives the root it expects; attaching is then done explicitly,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.return_push_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnPushCardLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming exactly the view that
    // failed; for example, if close_im is missing, bg_view through card_view were found and origin
    // onward are never looked up.
    missingId: {
      id = R.id.bg_view;
      // findChildViewById is generic, so its result is cast to SpaceView on assignment; a view
      // with this id but another class throws ClassCastException here instead of reaching the
      // missing-view exception.
      SpaceView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bg_view_day_top;
      SpaceView bgViewDayTop = ViewBindings.findChildViewById(rootView, id);
      if (bgViewDayTop == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      SpaceView bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.card_view;
      AsyncViewStub cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.origin;
      TextView origin = ViewBindings.findChildViewById(rootView, id);
      if (origin == null) {
        break missingId;
      }

      id = R.id.panel_price;
      ConstraintLayout panelPrice = ViewBindings.findChildViewById(rootView, id);
      if (panelPrice == null) {
        break missingId;
      }

      id = R.id.pay_way;
      RecyclerView payWay = ViewBindings.findChildViewById(rootView, id);
      if (payWay == null) {
        break missingId;
      }

      id = R.id.pre_text;
      TextView preText = ViewBindings.findChildViewById(rootView, id);
      if (preText == null) {
        break missingId;
      }

      id = R.id.price;
      RollingTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.sale_tv;
      TextView saleTv = ViewBindings.findChildViewById(rootView, id);
      if (saleTv == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout or this cast throws; arguments follow
      // the lookup order above.
      return new ReturnPushCardLayoutBinding((ConstraintLayout) rootView, bgView, bgViewDayTop,
          bottomSpace, cardView, closeIm, origin, panelPrice, payWay, preText, price, saleTv,
          subText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the message joins the fixed prefix with the resource name of
    // the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
