/*
 * Gives typed, final references to the sixteen named children of the act_exchange_order layout, so
 * callers can use fields instead of repeated id lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when every lookup succeeds. Otherwise it throws on the first id it cannot find, so
 * a half-filled binding never exists. The fields are assigned once in the constructor and never
 * change afterwards.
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
import com.tormelin.common.view.NavigationBar;

/**
 * Implementing ViewBinding means code that holds any binding can reach the root through getRoot
 * without knowing this layout's fields.
 */
public final class ActExchangeOrderBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so a layout whose root is another type fails
   * with ClassCastException before a binding exists.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView credit;

  @NonNull
  public final TextView editNum;

  @NonNull
  public final TextView exchange;

  @NonNull
  public final TextView name;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final RelativeLayout panelAddress;

  @NonNull
  public final LinearLayout panelAdjust;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView reduce;

  @NonNull
  public final TextView totalCredit;

  /**
   * Stores each argument as given, with no null or type checks. The bind path is what guarantees
   * every argument was found beneath the root.
   */
  public ActExchangeOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
      @NonNull TextView addAddress, @NonNull TextView address, @NonNull TextView addressName,
      @NonNull TextView count, @NonNull ImageView cover, @NonNull TextView credit,
      @NonNull TextView editNum, @NonNull TextView exchange, @NonNull TextView name,
      @NonNull NavigationBar navigationBar, @NonNull RelativeLayout panelAddress,
      @NonNull LinearLayout panelAdjust, @NonNull TextView phone, @NonNull TextView reduce,
      @NonNull TextView totalCredit) {
    this.rootView = rootView;
    this.add = add;
    this.addAddress = addAddress;
    this.address = address;
    this.addressName = addressName;
    this.count = count;
    this.cover = cover;
    this.credit = credit;
    this.editNum = editNum;
    this.exchange = exchange;
    this.name = name;
    this.navigationBar = navigationBar;
    this.panelAddress = panelAddress;
    this.panelAdjust = panelAdjust;
    this.phone = phone;
    this.reduce = reduce;
    this.totalCredit = totalCredit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was inflated or passed to bind, not a copy and not the parent.
    return rootView;
  }

  @NonNull
  public static ActExchangeOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attach set, the inflater returns the parent
    // rather than this layout's root, and bind would then search and cast the wrong view. Here the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.act_exchange_order, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView, so callers
    // that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeOrderBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.add;
      // findChildViewById searches the children of rootView and their descendants, but not
      // rootView itself, and returns null if rootView is not a ViewGroup. Its result is cast to
      // the declared type on assignment, so a view of another class under this id throws
      // ClassCastException.
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_address;
      TextView addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.credit;
      TextView credit = ViewBindings.findChildViewById(rootView, id);
      if (credit == null) {
        break missingId;
      }

      id = R.id.edit_num;
      TextView editNum = ViewBindings.findChildViewById(rootView, id);
      if (editNum == null) {
        break missingId;
      }

      id = R.id.exchange;
      TextView exchange = ViewBindings.findChildViewById(rootView, id);
      if (exchange == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.panel_address;
      RelativeLayout panelAddress = ViewBindings.findChildViewById(rootView, id);
      if (panelAddress == null) {
        break missingId;
      }

      id = R.id.panel_adjust;
      LinearLayout panelAdjust = ViewBindings.findChildViewById(rootView, id);
      if (panelAdjust == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.reduce;
      TextView reduce = ViewBindings.findChildViewById(rootView, id);
      if (reduce == null) {
        break missingId;
      }

      id = R.id.total_credit;
      TextView totalCredit = ViewBindings.findChildViewById(rootView, id);
      if (totalCredit == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups have returned non-null views, so every constructor
      // argument honours its NonNull mark.
      return new ActExchangeOrderBinding((LinearLayout) rootView, add, addAddress, address,
          addressName, count, cover, credit, editNum, exchange, name, navigationBar, panelAddress,
          panelAdjust, phone, reduce, totalCredit);
    }
    // getResourceName returns the full package:type/entry form, so a layout that lacks the cover
    // view yields a name ending in "id/cover".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports every missing child as a NullPointerException, whatever view type was expected.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
