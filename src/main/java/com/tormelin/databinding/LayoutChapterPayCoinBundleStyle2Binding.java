/*
 * Holds direct references to the views of the layout_chapter_pay_coin_bundle_style_2 layout, so
 * callers can reach them without repeated lookups. Either inflate overload creates the layout and
 * passes its root to bind. bind can also be called directly on a view inflated elsewhere. It looks
 * up all seventeen child views by id in a fixed order and fails on the first one it cannot find.
 * Every field is final and is set once by the constructor.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.widgets.SpaceView;

public final class LayoutChapterPayCoinBundleStyle2Binding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addFlag;

  @NonNull
  public final View bg;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references; the same
   * holds for coinGroup and freeCardGroup.
   */
  @NonNull
  public final Group boundGroup;

  @NonNull
  public final ImageView boundIconImg;

  @NonNull
  public final TextView boundTv;

  @NonNull
  public final Group coinGroup;

  @NonNull
  public final ImageView coinIconImg;

  @NonNull
  public final TextView coinTv;

  @NonNull
  public final TextView currentPriceTv;

  @NonNull
  public final Group freeCardGroup;

  @NonNull
  public final ImageView freeCardImg;

  @NonNull
  public final TextView freeCardTv;

  @NonNull
  public final TextView originPriceTv;

  @NonNull
  public final SpaceView priceBgView;

  /**
   * A ConstraintLayout Guideline, a positioning aid that other constraints can anchor to and that
   * draws nothing.
   */
  @NonNull
  public final Guideline startLine;

  @NonNull
  public final View strokeBg;

  @NonNull
  public final AsyncViewStub topGroup;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none is
   * null.
   */
  public LayoutChapterPayCoinBundleStyle2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addFlag, @NonNull View bg, @NonNull Group boundGroup,
      @NonNull ImageView boundIconImg, @NonNull TextView boundTv, @NonNull Group coinGroup,
      @NonNull ImageView coinIconImg, @NonNull TextView coinTv, @NonNull TextView currentPriceTv,
      @NonNull Group freeCardGroup, @NonNull ImageView freeCardImg, @NonNull TextView freeCardTv,
      @NonNull TextView originPriceTv, @NonNull SpaceView priceBgView, @NonNull Guideline startLine,
      @NonNull View strokeBg, @NonNull AsyncViewStub topGroup) {
    this.rootView = rootView;
    this.addFlag = addFlag;
    this.bg = bg;
    this.boundGroup = boundGroup;
    this.boundIconImg = boundIconImg;
    this.boundTv = boundTv;
    this.coinGroup = coinGroup;
    this.coinIconImg = coinIconImg;
    this.coinTv = coinTv;
    this.currentPriceTv = currentPriceTv;
    this.freeCardGroup = freeCardGroup;
    this.freeCardImg = freeCardImg;
    this.freeCardTv = freeCardTv;
    this.originPriceTv = originPriceTv;
    this.priceBgView = priceBgView;
    this.startLine = startLine;
    this.strokeBg = strokeBg;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutChapterPayCoinBundleStyle2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterPayCoinBundleStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout root; with true, LayoutInflater would return
    // parent instead and bind would search the wrong view. The parent is still used to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.layout_chapter_pay_coin_bundle_style_2, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterPayCoinBundleStyle2Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below; reaching
    // the return inside it means all lookups succeeded. Each step assigns id before searching, so
    // after a break id holds the id that was not found. For example, if bound_tv is absent, the
    // first four lookups succeed, id is R.id.bound_tv at the break, and no later id is checked.
    missingId: {
      id = R.id.add_flag;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has the id.
      TextView addFlag = ViewBindings.findChildViewById(rootView, id);
      if (addFlag == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bound_group;
      Group boundGroup = ViewBindings.findChildViewById(rootView, id);
      if (boundGroup == null) {
        break missingId;
      }

      id = R.id.bound_icon_img;
      ImageView boundIconImg = ViewBindings.findChildViewById(rootView, id);
      if (boundIconImg == null) {
        break missingId;
      }

      id = R.id.bound_tv;
      TextView boundTv = ViewBindings.findChildViewById(rootView, id);
      if (boundTv == null) {
        break missingId;
      }

      id = R.id.coin_group;
      Group coinGroup = ViewBindings.findChildViewById(rootView, id);
      if (coinGroup == null) {
        break missingId;
      }

      id = R.id.coin_icon_img;
      ImageView coinIconImg = ViewBindings.findChildViewById(rootView, id);
      if (coinIconImg == null) {
        break missingId;
      }

      id = R.id.coin_tv;
      TextView coinTv = ViewBindings.findChildViewById(rootView, id);
      if (coinTv == null) {
        break missingId;
      }

      id = R.id.current_price_tv;
      TextView currentPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceTv == null) {
        break missingId;
      }

      id = R.id.free_card_group;
      Group freeCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (freeCardGroup == null) {
        break missingId;
      }

      id = R.id.free_card_img;
      ImageView freeCardImg = ViewBindings.findChildViewById(rootView, id);
      if (freeCardImg == null) {
        break missingId;
      }

      id = R.id.free_card_tv;
      TextView freeCardTv = ViewBindings.findChildViewById(rootView, id);
      if (freeCardTv == null) {
        break missingId;
      }

      id = R.id.origin_price_tv;
      TextView originPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originPriceTv == null) {
        break missingId;
      }

      id = R.id.price_bg_view;
      SpaceView priceBgView = ViewBindings.findChildViewById(rootView, id);
      if (priceBgView == null) {
        break missingId;
      }

      id = R.id.start_line;
      Guideline startLine = ViewBindings.findChildViewById(rootView, id);
      if (startLine == null) {
        break missingId;
      }

      id = R.id.stroke_bg;
      View strokeBg = ViewBindings.findChildViewById(rootView, id);
      if (strokeBg == null) {
        break missingId;
      }

      id = R.id.top_group;
      AsyncViewStub topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new LayoutChapterPayCoinBundleStyle2Binding((ConstraintLayout) rootView, addFlag, bg,
          boundGroup, boundIconImg, boundTv, coinGroup, coinIconImg, coinTv, currentPriceTv,
          freeCardGroup, freeCardImg, freeCardTv, originPriceTv, priceBgView, startLine, strokeBg,
          topGroup);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
