/*
 * Binds the twenty-eight named children of the act_gift_send_layout layout to typed final fields,
 * rooted at a ConstraintLayout. Inflating creates the view tree and hands its root to bind. bind
 * walks the ids one by one, from the author views through the balance and gift views to the top
 * background. It returns a filled binding, or it throws naming the first id that is absent.
 * Callers then work only through the fields and getRoot, and no field is ever reassigned.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.widgets.MaxHeightRecyclerView;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

public final class ActGiftSendLayoutBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so the layout's root must be one or binding fails
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorFlag;

  /**
   * RoundedImageView comes from the imported library rather than the platform, so this id must
   * name a view of that exact class or a subclass.
   */
  @NonNull
  public final RoundedImageView authorHeader;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView authorSubTitle;

  @NonNull
  public final TextView balance1;

  @NonNull
  public final TextView balanceCoinNum;

  @NonNull
  public final TextView balanceCoinText;

  /**
   * Typed as plain View, so whatever class the layout uses under this id is accepted without a
   * type failure; bottomBg, bottomTopBg, etBgView and topBg are treated the same way.
   */
  @NonNull
  public final View balanceDivider;

  @NonNull
  public final TextView balancePointNum;

  @NonNull
  public final TextView balancePointText;

  /**
   * A Barrier is a ConstraintLayout helper, yet it has an id in the tree and must be present like
   * any other child.
   */
  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final View bottomTopBg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View etBgView;

  @NonNull
  public final RecyclerView giftIndicator;

  @NonNull
  public final MaxHeightRecyclerView giftNumList;

  @NonNull
  public final ViewPager2 giftPager;

  /**
   * The field keeps the stub object itself. After a ViewStub is inflated it is replaced in the
   * tree by the inflated layout, but this reference still points at the removed stub.
   */
  @NonNull
  public final ViewStub giftSendSuccessLayoutStub;

  /**
   * A nested ConstraintLayout. Its own children are still bound directly, because the lookup in
   * bind descends through every level beneath the root.
   */
  @NonNull
  public final ConstraintLayout inputGroup;

  @NonNull
  public final EditText inputNumEt;

  @NonNull
  public final TextView inputNumOk;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final TextView sendNum;

  @NonNull
  public final MaxHeightRecyclerView sendedList;

  @NonNull
  public final TextView title;

  @NonNull
  public final Space titleSpace;

  @NonNull
  public final View topBg;

  /**
   * Takes twenty-eight child views plus the root in the same order bind finds them. The arguments
   * are kept without any checks, so building a binding any other way skips the presence guarantees
   * of bind.
   */
  public ActGiftSendLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorFlag, @NonNull RoundedImageView authorHeader,
      @NonNull TextView authorName, @NonNull TextView authorSubTitle, @NonNull TextView balance1,
      @NonNull TextView balanceCoinNum, @NonNull TextView balanceCoinText,
      @NonNull View balanceDivider, @NonNull TextView balancePointNum,
      @NonNull TextView balancePointText, @NonNull Barrier barrierTop, @NonNull View bottomBg,
      @NonNull View bottomTopBg, @NonNull ImageView close, @NonNull View etBgView,
      @NonNull RecyclerView giftIndicator, @NonNull MaxHeightRecyclerView giftNumList,
      @NonNull ViewPager2 giftPager, @NonNull ViewStub giftSendSuccessLayoutStub,
      @NonNull ConstraintLayout inputGroup, @NonNull EditText inputNumEt,
      @NonNull TextView inputNumOk, @NonNull TextView sendBtn, @NonNull TextView sendNum,
      @NonNull MaxHeightRecyclerView sendedList, @NonNull TextView title,
      @NonNull Space titleSpace, @NonNull View topBg) {
    this.rootView = rootView;
    this.authorFlag = authorFlag;
    this.authorHeader = authorHeader;
    this.authorName = authorName;
    this.authorSubTitle = authorSubTitle;
    this.balance1 = balance1;
    this.balanceCoinNum = balanceCoinNum;
    this.balanceCoinText = balanceCoinText;
    this.balanceDivider = balanceDivider;
    this.balancePointNum = balancePointNum;
    this.balancePointText = balancePointText;
    this.barrierTop = barrierTop;
    this.bottomBg = bottomBg;
    this.bottomTopBg = bottomTopBg;
    this.close = close;
    this.etBgView = etBgView;
    this.giftIndicator = giftIndicator;
    this.giftNumList = giftNumList;
    this.giftPager = giftPager;
    this.giftSendSuccessLayoutStub = giftSendSuccessLayoutStub;
    this.inputGroup = inputGroup;
    this.inputNumEt = inputNumEt;
    this.inputNumOk = inputNumOk;
    this.sendBtn = sendBtn;
    this.sendNum = sendNum;
    this.sendedList = sendedList;
    this.title = title;
    this.titleSpace = titleSpace;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that bind was given.
    return rootView;
  }

  @NonNull
  public static ActGiftSendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActGiftSendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, because inflating with attach set returns the parent instead of
    // this root, which would then fail the ConstraintLayout cast in bind.
    View root = inflater.inflate(R.layout.act_gift_send_layout, parent, false);
    // Attaching needs a non-null parent; with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActGiftSendLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.author_flag;
      // Each lookup scans the children of rootView and everything under them, never rootView
      // itself. A null result, including every lookup when rootView is not a ViewGroup, sends
      // control to the error path with id still holding this id.
      TextView authorFlag = ViewBindings.findChildViewById(rootView, id);
      if (authorFlag == null) {
        break missingId;
      }

      id = R.id.author_header;
      RoundedImageView authorHeader = ViewBindings.findChildViewById(rootView, id);
      if (authorHeader == null) {
        break missingId;
      }

      // The field is called authorName, but the id it comes from is author_name_tv, so renaming
      // either one means keeping this line in step.
      id = R.id.author_name_tv;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_sub_title;
      TextView authorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (authorSubTitle == null) {
        break missingId;
      }

      // The id is balance_1 while the field is balance1. A missing view reports the id name with
      // the underscore.
      id = R.id.balance_1;
      TextView balance1 = ViewBindings.findChildViewById(rootView, id);
      if (balance1 == null) {
        break missingId;
      }

      id = R.id.balance_coin_num;
      TextView balanceCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (balanceCoinNum == null) {
        break missingId;
      }

      id = R.id.balance_coin_text;
      TextView balanceCoinText = ViewBindings.findChildViewById(rootView, id);
      if (balanceCoinText == null) {
        break missingId;
      }

      id = R.id.balance_divider;
      // Because the target type is View, this lookup can only fail by returning null, never by a
      // class mismatch.
      View balanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (balanceDivider == null) {
        break missingId;
      }

      id = R.id.balance_point_num;
      TextView balancePointNum = ViewBindings.findChildViewById(rootView, id);
      if (balancePointNum == null) {
        break missingId;
      }

      id = R.id.balance_point_text;
      TextView balancePointText = ViewBindings.findChildViewById(rootView, id);
      if (balancePointText == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottom_top_bg;
      View bottomTopBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomTopBg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_bg_view;
      View etBgView = ViewBindings.findChildViewById(rootView, id);
      if (etBgView == null) {
        break missingId;
      }

      id = R.id.gift_indicator;
      RecyclerView giftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (giftIndicator == null) {
        break missingId;
      }

      id = R.id.gift_num_list;
      MaxHeightRecyclerView giftNumList = ViewBindings.findChildViewById(rootView, id);
      if (giftNumList == null) {
        break missingId;
      }

      id = R.id.gift_pager;
      ViewPager2 giftPager = ViewBindings.findChildViewById(rootView, id);
      if (giftPager == null) {
        break missingId;
      }

      id = R.id.gift_send_success_layout_stub;
      // The stub can be found only while it is still in the tree. Calling bind after it has been
      // inflated makes this lookup return null and throws for this id.
      ViewStub giftSendSuccessLayoutStub = ViewBindings.findChildViewById(rootView, id);
      if (giftSendSuccessLayoutStub == null) {
        break missingId;
      }

      id = R.id.input_group;
      ConstraintLayout inputGroup = ViewBindings.findChildViewById(rootView, id);
      if (inputGroup == null) {
        break missingId;
      }

      id = R.id.input_num_et;
      // If the view under input_num_et is not an EditText, this assignment throws
      // ClassCastException rather than taking the missing-view path.
      EditText inputNumEt = ViewBindings.findChildViewById(rootView, id);
      if (inputNumEt == null) {
        break missingId;
      }

      id = R.id.input_num_ok;
      TextView inputNumOk = ViewBindings.findChildViewById(rootView, id);
      if (inputNumOk == null) {
        break missingId;
      }

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.send_num;
      TextView sendNum = ViewBindings.findChildViewById(rootView, id);
      if (sendNum == null) {
        break missingId;
      }

      id = R.id.sended_list;
      MaxHeightRecyclerView sendedList = ViewBindings.findChildViewById(rootView, id);
      if (sendedList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_space;
      Space titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups succeed, so no field of the returned binding
      // is null.
      return new ActGiftSendLayoutBinding((ConstraintLayout) rootView, authorFlag, authorHeader,
          authorName, authorSubTitle, balance1, balanceCoinNum, balanceCoinText, balanceDivider,
          balancePointNum, balancePointText, barrierTop, bottomBg, bottomTopBg, close, etBgView,
          giftIndicator, giftNumList, giftPager, giftSendSuccessLayoutStub, inputGroup, inputNumEt,
          inputNumOk, sendBtn, sendNum, sendedList, title, titleSpace, topBg);
    }
    // The id left by the last assignment before the break names the missing view. For example, if
    // send_btn is absent but every earlier id is found, the message ends with "id/send_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
