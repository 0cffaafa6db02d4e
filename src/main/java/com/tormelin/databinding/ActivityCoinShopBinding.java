/*
 * Binds the activity_coin_shop resource, whose RelativeLayout root holds two AsyncViewStub views
 * and a NavigationBar, to typed final fields. inflate creates the tree, and bind resolves the
 * three ids in a set order. It constructs the binding only when all are present and otherwise
 * throws with the name of the first id not found.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ActivityCoinShopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound as found at bind time; the field is final, so the binding keeps this same stub reference
   * for its lifetime.
   */
  @NonNull
  public final AsyncViewStub layoutCoinShop590Stub;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final AsyncViewStub thirdPayGuideStub;

  public ActivityCoinShopBinding(@NonNull RelativeLayout rootView,
      @NonNull AsyncViewStub layoutCoinShop590Stub, @NonNull NavigationBar navigationBar,
      @NonNull AsyncViewStub thirdPayGuideStub) {
    this.rootView = rootView;
    this.layoutCoinShop590Stub = layoutCoinShop590Stub;
    this.navigationBar = navigationBar;
    this.thirdPayGuideStub = thirdPayGuideStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivityCoinShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoinShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind is handed this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_coin_shop, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoinShopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_coin_shop_590_stub;
      AsyncViewStub layoutCoinShop590Stub = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoinShop590Stub == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.third_pay_guide_stub;
      AsyncViewStub thirdPayGuideStub = ViewBindings.findChildViewById(rootView, id);
      if (thirdPayGuideStub == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the resource's top element has that type.
      return new ActivityCoinShopBinding((RelativeLayout) rootView, layoutCoinShop590Stub,
          navigationBar, thirdPayGuideStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
