/*
 * Binds the three EditText fields and the NavigationBar of the edit_province_city layout, under
 * its LinearLayout root. inflate reads the layout and hands the root to bind. bind looks up each
 * child by id and either returns a holder with all four views set or throws a NullPointerException
 * naming the first id that was missing.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class EditProvinceCityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final EditText etProvince;

  @NonNull
  public final NavigationBar navigationBar;

  /**
   * Keeps the views exactly as passed. etCity, etCountry and etProvince share a type, so callers
   * must pass them in this order or the fields get mixed up without a compile error.
   */
  public EditProvinceCityBinding(@NonNull LinearLayout rootView, @NonNull EditText etCity,
      @NonNull EditText etCountry, @NonNull EditText etProvince,
      @NonNull NavigationBar navigationBar) {
    this.rootView = rootView;
    this.etCity = etCity;
    this.etCountry = etCountry;
    this.etProvince = etProvince;
    this.navigationBar = navigationBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProvinceCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProvinceCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params, because attachToRoot is false. When attachToParent is
    // true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_province_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProvinceCityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Order of lookup is et_city, et_country, et_province, navigationBar. Views after the first
      // missing one are never searched for.
      id = R.id.et_city;
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_country;
      EditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.et_province;
      EditText etProvince = ViewBindings.findChildViewById(rootView, id);
      if (etProvince == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's top view is a LinearLayout.
      return new EditProvinceCityBinding((LinearLayout) rootView, etCity, etCountry, etProvince,
          navigationBar);
    }
    // Reports only the first miss. With et_country and navigationBar both absent, the message
    // names et_country.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
