/*
 * Wraps the view tree of the dialog_recharge_discount_notify layout so callers reach its seventeen
 * named child views through final fields instead of repeated lookups. Both inflate overloads end
 * in bind. bind finds every required child by id in a fixed order, then either builds the binding
 * or throws naming the first id it could not find. The root must be a FrameLayout because bind
 * casts it to one. Once built, the object only holds references and does no work of its own.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.CustomCountDowView;
import com.tormelin.widgets.SimpleTextView;
import com.tormelin.widgets.SpaceView;

/**
 * Instances normally come from bind, directly or through inflate. The public constructor does no
 * checks, so anything passed to it directly must already be the matching views.
 */
@SuppressWarnings("all")
public final class DialogRechargeDiscountNotifyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final SpaceView bgBtn;

  @NonNull
  public final SpaceView bgBtn1;

  @NonNull
  public final SpaceView bgCard;

  @NonNull
  public final SpaceView bgHighLight;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView closeIm;

  @NonNull
  public final CustomCountDowView countDown;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final Group groupAction;

  @NonNull
  public final Group groupTitle;

  @NonNull
  public final SpaceView leftIcon;

  @NonNull
  public final ConstraintLayout mainRoot;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceOrigin;

  @NonNull
  public final SpaceView rightIcon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final SimpleTextView title;

  public DialogRechargeDiscountNotifyBinding(@NonNull FrameLayout rootLayout,
      @NonNull SpaceView bgBtn, @NonNull SpaceView bgBtn1, @NonNull SpaceView bgCard,
      @NonNull SpaceView bgHighLight, @NonNull TextView btnBuy, @NonNull ImageView closeIm,
      @NonNull CustomCountDowView countDown, @NonNull TextView discountText,
      @NonNull Group groupAction, @NonNull Group groupTitle, @NonNull SpaceView leftIcon,
      @NonNull ConstraintLayout mainRoot, @NonNull TextView price, @NonNull TextView priceOrigin,
      @NonNull SpaceView rightIcon, @NonNull TextView subTitle, @NonNull SimpleTextView title) {
    this.rootLayout = rootLayout;
    this.bgBtn = bgBtn;
    this.bgBtn1 = bgBtn1;
    this.bgCard = bgCard;
    this.bgHighLight = bgHighLight;
    this.btnBuy = btnBuy;
    this.closeIm = closeIm;
    this.countDown = countDown;
    this.discountText = discountText;
    this.groupAction = groupAction;
    this.groupTitle = groupTitle;
    this.leftIcon = leftIcon;
    this.mainRoot = mainRoot;
    this.price = price;
    this.priceOrigin = priceOrigin;
    this.rightIcon = rightIcon;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * With a null parent the inflater has no container to derive layout params from, so the layout_
   * attributes of the XML root are not turned into params.
   */
  @NonNull
  public static DialogRechargeDiscountNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargeDiscountNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent.
    // When parent is given, it still supplies that root's layout params.
    View root = inflater.inflate(R.layout.dialog_recharge_discount_notify, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after any attaching, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogRechargeDiscountNotifyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every failure breaks out of this block with id still set to the lookup just tried. Only the
    // full success path returns from inside it.
    missingId: {
      // Lookups run in this fixed order, so the error names the first absent view in this
      // sequence. For example, if bg_btn is found but bg_btn_1 and bg_card are both absent, id
      // holds bg_btn_1 when the block is left.
      id = R.id.bg_btn;
      // findChildViewById's result type is inferred from the variable. A view with this id but of
      // another class therefore fails here with ClassCastException, not with the missing-view
      // message.
      SpaceView bgBtn = ViewBindings.findChildViewById(rootView, id);
      if (bgBtn == null) {
        break missingId;
      }

      id = R.id.bg_btn_1;
      SpaceView bgBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (bgBtn1 == null) {
        break missingId;
      }

      id = R.id.bg_card;
      SpaceView bgCard = ViewBindings.findChildViewById(rootView, id);
      if (bgCard == null) {
        break missingId;
      }

      id = R.id.bg_high_light;
      SpaceView bgHighLight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighLight == null) {
        break missingId;
      }

      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.close_im;
      ImageView closeIm = ViewBindings.findChildViewById(rootView, id);
      if (closeIm == null) {
        break missingId;
      }

      id = R.id.count_down;
      CustomCountDowView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.group_action;
      Group groupAction = ViewBindings.findChildViewById(rootView, id);
      if (groupAction == null) {
        break missingId;
      }

      id = R.id.group_title;
      Group groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.left_icon;
      SpaceView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.main_root;
      ConstraintLayout mainRoot = ViewBindings.findChildViewById(rootView, id);
      if (mainRoot == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_origin;
      TextView priceOrigin = ViewBindings.findChildViewById(rootView, id);
      if (priceOrigin == null) {
        break missingId;
      }

      id = R.id.right_icon;
      SpaceView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      SimpleTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type throws
      // ClassCastException even when every child was found.
      return new DialogRechargeDiscountNotifyBinding((FrameLayout) rootView, bgBtn, bgBtn1, bgCard,
          bgHighLight, btnBuy, closeIm, countDown, discountText, groupAction, groupTitle, leftIcon,
          mainRoot, price, priceOrigin, rightIcon, subTitle, title);
    }
    // getResourceName turns the numeric id into its "package:id/name" form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so code that handles a missing view must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
