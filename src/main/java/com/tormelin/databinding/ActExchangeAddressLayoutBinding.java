/*
 * Gives typed access to the three EditText views and the save TextView of
 * act_exchange_address_layout. inflate builds the view tree and passes its root to bind. bind
 * looks up the four ids in order and either returns a binding holding all of them or throws a
 * NullPointerException naming the first id not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ActExchangeAddressLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText addrName;

  @NonNull
  public final EditText addrPhone;

  @NonNull
  public final EditText address;

  @NonNull
  public final TextView save;

  /**
   * The constructor assigns the views as given and performs no lookups. bind is the entry point
   * that guarantees all of them come from one inflated tree.
   */
  public ActExchangeAddressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText addrName, @NonNull EditText addrPhone, @NonNull EditText address,
      @NonNull TextView save) {
    this.rootView = rootView;
    this.addrName = addrName;
    this.addrPhone = addrPhone;
    this.address = address;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActExchangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActExchangeAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become layout params, even though
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.act_exchange_address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActExchangeAddressLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.addr_name;
      // The lookup result is cast to the assigned type. A view with this id but another type fails
      // with a ClassCastException instead of producing null.
      EditText addrName = ViewBindings.findChildViewById(rootView, id);
      if (addrName == null) {
        break missingId;
      }

      id = R.id.addr_phone;
      EditText addrPhone = ViewBindings.findChildViewById(rootView, id);
      if (addrPhone == null) {
        break missingId;
      }

      id = R.id.address;
      EditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new ActExchangeAddressLayoutBinding((LinearLayout) rootView, addrName, addrPhone,
          address, save);
    }
    // For example, if addr_name and addr_phone are present but address is missing, the break
    // leaves id at R.id.address and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
