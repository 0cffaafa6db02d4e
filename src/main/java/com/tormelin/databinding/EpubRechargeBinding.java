/*
 * Gives typed access to the views of the epub_recharge layout, so callers do not look up each
 * child themselves. A caller gets an instance from an inflate overload, which inflates the layout
 * and hands its root to bind. A caller can also call bind directly on a view tree already inflated
 * from that layout. bind resolves every required child by ID in a fixed order and throws on the
 * first one absent, so a returned binding never has an empty field.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class EpubRechargeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView bookPrice;

  @NonNull
  public final TextView buyBook;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final TextView comfirmBuy;

  @NonNull
  public final TextView currCount;

  @NonNull
  public final UserHeadView head;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView member;

  @NonNull
  public final LinearLayout panelConfirm;

  /**
   * Not looked up by ID: bind casts the root view and passes that same object for both rootView
   * and rootLayout, so the two fields always refer to one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView specialDiscount;

  @NonNull
  public final TextView textView4;

  /**
   * Stores the views exactly as given and checks nothing; only bind guarantees that each view was
   * actually found in the layout.
   */
  public EpubRechargeBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull TextView bookPrice, @NonNull TextView buyBook, @NonNull TextView chargeText,
      @NonNull TextView comfirmBuy, @NonNull TextView currCount, @NonNull UserHeadView head,
      @NonNull LinearLayout llMain, @NonNull TextView member,
      @NonNull LinearLayout panelConfirm, @NonNull RelativeLayout rootLayout,
      @NonNull ImageView specialDiscount, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.balance = balance;
    this.bookPrice = bookPrice;
    this.buyBook = buyBook;
    this.chargeText = chargeText;
    this.comfirmBuy = comfirmBuy;
    this.currCount = currCount;
    this.head = head;
    this.llMain = llMain;
    this.member = member;
    this.panelConfirm = panelConfirm;
    this.rootLayout = rootLayout;
    this.specialDiscount = specialDiscount;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpubRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root. The returned root is
    // therefore detached and has no params until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpubRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that match parent while
    // leaving attachment to the next step. When attachToParent is true, parent must not be null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.epub_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpubRechargeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Every lookup breaks out of this labeled block on its first null. The block itself ends in a
    // return, so the code after it runs only when a view is missing. Lookups follow this order: if
    // both balance and member are absent, the error names balance.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.book_price;
      TextView bookPrice = ViewBindings.findChildViewById(rootView, id);
      if (bookPrice == null) {
        break missingId;
      }

      id = R.id.buy_book;
      TextView buyBook = ViewBindings.findChildViewById(rootView, id);
      if (buyBook == null) {
        break missingId;
      }

      id = R.id.charge_text;
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.comfirm_buy;
      TextView comfirmBuy = ViewBindings.findChildViewById(rootView, id);
      if (comfirmBuy == null) {
        break missingId;
      }

      id = R.id.curr_count;
      TextView currCount = ViewBindings.findChildViewById(rootView, id);
      if (currCount == null) {
        break missingId;
      }

      id = R.id.head;
      UserHeadView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.member;
      TextView member = ViewBindings.findChildViewById(rootView, id);
      if (member == null) {
        break missingId;
      }

      id = R.id.panel_confirm;
      LinearLayout panelConfirm = ViewBindings.findChildViewById(rootView, id);
      if (panelConfirm == null) {
        break missingId;
      }

      // The root layout itself is also exposed as a bound view
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The root was cast to RelativeLayout just above. A root of any other type therefore fails
      // here with ClassCastException, before the remaining two lookups and before any missing-view
      // message.
      id = R.id.special_discount;
      ImageView specialDiscount = ViewBindings.findChildViewById(rootView, id);
      if (specialDiscount == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new EpubRechargeBinding(rootLayout, balance, bookPrice, buyBook,
          chargeText, comfirmBuy, currCount, head, llMain, member, panelConfirm, rootLayout,
          specialDiscount, textView4);
    }
    // getResources().getResourceName converts the numeric ID into its package:type/entry form for
    // the message. It throws Resources.NotFoundException if the root's resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
