/*
 * Connects the recharge_retention_layout resource to typed fields, one per required child view, so
 * callers reach each view without their own id lookups. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up every child id in a fixed order, then calls the
 * constructor with all the results. The binding holds only these final references into that one
 * view tree. A layout lacking any required id fails at bind time with the resource name of the
 * first missing id, rather than leaving a null field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.SpaceView;

public final class RechargeRetentionLayoutBinding implements ViewBinding {
  /**
   * The top of the inflated tree, returned by getRoot; bind casts the root to FrameLayout, so a
   * layout whose top element is another type fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SpaceView bgHighLight;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final ImageView closeImg;

  /**
   * A nested binding rather than a View: bind finds the included view by the count_down_layout id
   * and wraps it, so that layout's own views are reached through this object.
   */
  @NonNull
  public final PayCardCountDownLayoutBinding countDownLayout;

  @NonNull
  public final TextView leftBaseNum;

  @NonNull
  public final TextView leftExtNum;

  @NonNull
  public final TextView leftExtNum1;

  @NonNull
  public final TextView leftExtTitle;

  @NonNull
  public final TextView leftExtTitle1;

  @NonNull
  public final ConstraintLayout leftGroup;

  /**
   * A Guideline is a ConstraintLayout helper that draws nothing; it only positions the views
   * constrained to it, so moving it shifts those views.
   */
  @NonNull
  public final Guideline leftLine;

  @NonNull
  public final TextView leftPriceTv;

  @NonNull
  public final View nightMask;

  @NonNull
  public final TextView rightBaseNum;

  @NonNull
  public final TextView rightExtText1;

  @NonNull
  public final TextView rightExtText2;

  @NonNull
  public final TextView rightExtTitle1;

  @NonNull
  public final TextView rightExtTitle2;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so
   * hiding it can hide views whose own fields are still bound here.
   */
  @NonNull
  public final Group rightGiftGroup;

  @NonNull
  public final ConstraintLayout rightGroup;

  @NonNull
  public final Guideline rightLine;

  @NonNull
  public final TextView rightPriceTv;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView titleTv;

  public RechargeRetentionLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull SpaceView bgHighLight, @NonNull TextView btnPay, @NonNull ImageView closeImg,
      @NonNull PayCardCountDownLayoutBinding countDownLayout, @NonNull TextView leftBaseNum,
      @NonNull TextView leftExtNum, @NonNull TextView leftExtNum1, @NonNull TextView leftExtTitle,
      @NonNull TextView leftExtTitle1, @NonNull ConstraintLayout leftGroup,
      @NonNull Guideline leftLine, @NonNull TextView leftPriceTv, @NonNull View nightMask,
      @NonNull TextView rightBaseNum, @NonNull TextView rightExtText1,
      @NonNull TextView rightExtText2, @NonNull TextView rightExtTitle1,
      @NonNull TextView rightExtTitle2, @NonNull Group rightGiftGroup,
      @NonNull ConstraintLayout rightGroup, @NonNull Guideline rightLine,
      @NonNull TextView rightPriceTv, @NonNull TextView tip, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgHighLight = bgHighLight;
    this.btnPay = btnPay;
    this.closeImg = closeImg;
    this.countDownLayout = countDownLayout;
    this.leftBaseNum = leftBaseNum;
    this.leftExtNum = leftExtNum;
    this.leftExtNum1 = leftExtNum1;
    this.leftExtTitle = leftExtTitle;
    this.leftExtTitle1 = leftExtTitle1;
    this.leftGroup = leftGroup;
    this.leftLine = leftLine;
    this.leftPriceTv = leftPriceTv;
    this.nightMask = nightMask;
    this.rightBaseNum = rightBaseNum;
    this.rightExtText1 = rightExtText1;
    this.rightExtText2 = rightExtText2;
    this.rightExtTitle1 = rightExtTitle1;
    this.rightExtTitle2 = rightExtTitle2;
    this.rightGiftGroup = rightGiftGroup;
    this.rightGroup = rightGroup;
    this.rightLine = rightLine;
    this.rightPriceTv = rightPriceTv;
    this.tip = tip;
    this.titleTv = titleTv;
  }

  /**
   * Returns the root as a FrameLayout, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root tag's layout_ attributes have no container to build LayoutParams
   * from, so they are not applied until the view is added somewhere.
   */
  @NonNull
  public static RechargeRetentionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeRetentionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it supply LayoutParams without attaching,
    // and makes inflate return the layout's own root rather than the parent, which is the view
    // bind must receive.
    View root = inflater.inflate(R.layout.recharge_retention_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeRetentionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the view that was not
    // found, and the code after the block reads only that.
    missingId: {
      id = R.id.bg_high_light;
      SpaceView bgHighLight = ViewBindings.findChildViewById(rootView, id);
      if (bgHighLight == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      // The included layout's root is found like any other child, then handed to
      // PayCardCountDownLayoutBinding.bind; if that call throws, no later ids in this method are
      // checked.
      id = R.id.count_down_layout;
      View countDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownLayout == null) {
        break missingId;
      }
      PayCardCountDownLayoutBinding binding_countDownLayout = PayCardCountDownLayoutBinding.bind(countDownLayout);

      id = R.id.left_base_num;
      TextView leftBaseNum = ViewBindings.findChildViewById(rootView, id);
      if (leftBaseNum == null) {
        break missingId;
      }

      id = R.id.left_ext_num;
      TextView leftExtNum = ViewBindings.findChildViewById(rootView, id);
      if (leftExtNum == null) {
        break missingId;
      }

      id = R.id.left_ext_num_1;
      TextView leftExtNum1 = ViewBindings.findChildViewById(rootView, id);
      if (leftExtNum1 == null) {
        break missingId;
      }

      id = R.id.left_ext_title;
      TextView leftExtTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftExtTitle == null) {
        break missingId;
      }

      id = R.id.left_ext_title_1;
      TextView leftExtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (leftExtTitle1 == null) {
        break missingId;
      }

      id = R.id.left_group;
      ConstraintLayout leftGroup = ViewBindings.findChildViewById(rootView, id);
      if (leftGroup == null) {
        break missingId;
      }

      id = R.id.left_line;
      Guideline leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.left_price_tv;
      TextView leftPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (leftPriceTv == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      id = R.id.right_base_num;
      TextView rightBaseNum = ViewBindings.findChildViewById(rootView, id);
      if (rightBaseNum == null) {
        break missingId;
      }

      id = R.id.right_ext_text_1;
      TextView rightExtText1 = ViewBindings.findChildViewById(rootView, id);
      if (rightExtText1 == null) {
        break missingId;
      }

      id = R.id.right_ext_text_2;
      TextView rightExtText2 = ViewBindings.findChildViewById(rootView, id);
      if (rightExtText2 == null) {
        break missingId;
      }

      id = R.id.right_ext_title_1;
      TextView rightExtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (rightExtTitle1 == null) {
        break missingId;
      }

      id = R.id.right_ext_title_2;
      TextView rightExtTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (rightExtTitle2 == null) {
        break missingId;
      }

      id = R.id.right_gift_group;
      Group rightGiftGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGiftGroup == null) {
        break missingId;
      }

      id = R.id.right_group;
      ConstraintLayout rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.right_line;
      Guideline rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      id = R.id.right_price_tv;
      TextView rightPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (rightPriceTv == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, and passes the nested binding rather than the raw
      // included view.
      return new RechargeRetentionLayoutBinding((FrameLayout) rootView, bgHighLight, btnPay,
          closeImg, binding_countDownLayout, leftBaseNum, leftExtNum, leftExtNum1, leftExtTitle,
          leftExtTitle1, leftGroup, leftLine, leftPriceTv, nightMask, rightBaseNum, rightExtText1,
          rightExtText2, rightExtTitle1, rightExtTitle2, rightGiftGroup, rightGroup, rightLine,
          rightPriceTv, tip, titleTv);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message; because ids are checked in order, a layout lacking both btn_pay and close_img
    // reports only btn_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
