package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

/**
 * View binding for the `full_book_buy_layout` layout.
 */
public final class FullBookBuyLayoutBinding implements ViewBinding {
  /**
   * The layout's root view.
   */
  @NonNull
  public final RelativeLayout root;

  /**
   * The `balance` view in the `full_book_buy_layout` layout file.
   */
  @NonNull
  public final TextView balance;

  /**
   * The `buy_book` view in the `full_book_buy_layout` layout file.
   */
  @NonNull
  public final TextView buyBook;

  /**
   * The `charge_text` view in the `full_book_buy_layout` layout file.
   */
  @NonNull
  public final TextView chargeText;

  /**
   * The `comfirm_buy` view in the `full_book_buy_layout` layout file.
   */
  @NonNull
  public final TextView comfirmBuy;

  /**
   * The `curr_count` view in the `full_book_buy_layout` layout file.
   */
  @NonNull
  public final TextView currCount;

  /**
   * The `head` view in the `full_book_buy_layout` layout file.
   */
  @NonNull
  public final UserHeadView head;

  /**
   * The `ll_main` view in the `full_book_buy_layout` layout file.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * The `panel_confirm` view in the `full_book_buy_layout` layout file.
   */
  @NonNull
  public final LinearLayout panelConfirm;

  /**
   * The root view, bound a second time.
   */
  @NonNull
  public final RelativeLayout rootAlias;

  /**
   * Initializes a new instance of the `FullBookBuyLayoutBinding` class.
   */
  public FullBookBuyLayoutBinding(@NonNull RelativeLayout root, @NonNull TextView balance,
      @NonNull TextView buyBook, @NonNull TextView chargeText, @NonNull TextView comfirmBuy,
      @NonNull TextView currCount, @NonNull UserHeadView head, @NonNull LinearLayout mainLayout,
      @NonNull LinearLayout panelConfirm, @NonNull RelativeLayout rootAlias) {
    // When built through bind, root and rootAlias are the same RelativeLayout.
    this.root = root;
    this.balance = balance;
    this.buyBook = buyBook;
    this.chargeText = chargeText;
    this.comfirmBuy = comfirmBuy;
    this.currCount = currCount;
    this.head = head;
    this.mainLayout = mainLayout;
    this.panelConfirm = panelConfirm;
    this.rootAlias = rootAlias;
  }

  /**
   * Returns the root view of the layout file.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    // This returns the same object as getRoot, typed as RelativeLayout.
    return root;
  }

  /**
   * Returns the root view of the layout file.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates the layout without a parent.
   */
  @NonNull
  public static FullBookBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaching it to the given parent.
   */
  @NonNull
  public static FullBookBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated root, not the parent, is passed to bind. The parent only
    // supplies layout params. If attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.full_book_buy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in the layout file to the binding class.
   */
  @NonNull
  public static FullBookBuyLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID and ends in an exception.
    int id;
    missingId: {
      // Checks stop at the first null in this order, so only one ID is ever reported.
      TextView balance = ViewBindings.findChildViewById(rootView, R.id.balance);
      if (balance == null) {
        id = R.id.balance;
        break missingId;
      }

      TextView buyBook = ViewBindings.findChildViewById(rootView, R.id.buy_book);
      if (buyBook == null) {
        id = R.id.buy_book;
        break missingId;
      }

      TextView chargeText = ViewBindings.findChildViewById(rootView, R.id.charge_text);
      if (chargeText == null) {
        id = R.id.charge_text;
        break missingId;
      }

      TextView comfirmBuy = ViewBindings.findChildViewById(rootView, R.id.comfirm_buy);
      if (comfirmBuy == null) {
        id = R.id.comfirm_buy;
        break missingId;
      }

      TextView currCount = ViewBindings.findChildViewById(rootView, R.id.curr_count);
      if (currCount == null) {
        id = R.id.curr_count;
        break missingId;
      }

      // UserHeadView must be the actual class of the head view in the layout. The generic lookup
      // casts on assignment, so a different class throws ClassCastException here rather than being
      // reported as missing.
      UserHeadView head = ViewBindings.findChildViewById(rootView, R.id.head);
      if (head == null) {
        id = R.id.head;
        break missingId;
      }

      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, R.id.ll_main);
      if (mainLayout == null) {
        id = R.id.ll_main;
        break missingId;
      }

      LinearLayout panelConfirm = ViewBindings.findChildViewById(rootView, R.id.panel_confirm);
      if (panelConfirm == null) {
        id = R.id.panel_confirm;
        break missingId;
      }

      // This cast comes after every lookup, so a missing child is reported before a root of the
      // wrong type is.
      RelativeLayout rootAlias = (RelativeLayout) rootView;

      return new FullBookBuyLayoutBinding((RelativeLayout) rootView, balance, buyBook, chargeText,
          comfirmBuy, currCount, head, mainLayout, panelConfirm, rootAlias);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
