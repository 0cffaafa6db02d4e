/*
 * Binds the transaction_layout layout to typed fields: a LinearLayout root, text views, a
 * ListView, two LinearLayout views and the custom NavigationBar and RefreshGroup views. inflate
 * builds the tree and hands it to bind, which can also be used on an existing tree. bind finds
 * eight children in a fixed order and throws a NullPointerException naming the first absent id.
 * The root is cast to LinearLayout only after all eight are found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.RefreshGroup;

public final class TransactionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView coinState;

  @NonNull
  public final TextView goRecharge;

  @NonNull
  public final ListView paymentList;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout noRecord;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final LinearLayout selectDate;

  @NonNull
  public final TextView yearMonth;

  public TransactionLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView coinState,
      @NonNull TextView goRecharge, @NonNull ListView paymentList,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout noRecord,
      @NonNull RefreshGroup refreshGroup, @NonNull LinearLayout selectDate,
      @NonNull TextView yearMonth) {
    this.rootView = rootView;
    this.coinState = coinState;
    this.goRecharge = goRecharge;
    this.paymentList = paymentList;
    this.navigationBar = navigationBar;
    this.noRecord = noRecord;
    this.refreshGroup = refreshGroup;
    this.selectDate = selectDate;
    this.yearMonth = yearMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only supplies layout params; addView below does the
    // attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.transaction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The block exits at the first null, so if coin_state and year_month are both absent only
      // coin_state is named.
      id = R.id.coin_state;
      TextView coinState = ViewBindings.findChildViewById(rootView, id);
      if (coinState == null) {
        break missingId;
      }

      // Field goRecharge is bound from the id go_recharege, and the spelling here must match the
      // layout id exactly for the lookup to succeed.
      id = R.id.go_recharege;
      TextView goRecharge = ViewBindings.findChildViewById(rootView, id);
      if (goRecharge == null) {
        break missingId;
      }

      // paymentList comes from the id lv_payment; the declared ListView type sets the cast, so a
      // view of another class with this id throws ClassCastException.
      id = R.id.lv_payment;
      ListView paymentList = ViewBindings.findChildViewById(rootView, id);
      if (paymentList == null) {
        break missingId;
      }

      // This id is camelCase, unlike the other ids in this layout.
      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.no_record;
      LinearLayout noRecord = ViewBindings.findChildViewById(rootView, id);
      if (noRecord == null) {
        break missingId;
      }

      id = R.id.refresh_group;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.select_date;
      LinearLayout selectDate = ViewBindings.findChildViewById(rootView, id);
      if (selectDate == null) {
        break missingId;
      }

      id = R.id.year_month;
      TextView yearMonth = ViewBindings.findChildViewById(rootView, id);
      if (yearMonth == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type gives ClassCastException rather than
      // the missing-id message.
      return new TransactionLayoutBinding((LinearLayout) rootView, coinState, goRecharge,
          paymentList, navigationBar, noRecord, refreshGroup, selectDate, yearMonth);
    }
    // getResourceName returns the full name, in the form package:id/select_date when select_date
    // is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
