/*
 * Wraps the views of the usergrade_type_1 layout, whose root is a FrameLayout. It holds a
 * RefreshGroup, a ScrollView, account, point and reward-coin panels with their titles, an account
 * text, a total text and a bottom button. inflate inflates the layout and delegates to bind. bind
 * finds the ten child views in a fixed order, throws naming the first id it cannot find, and
 * otherwise builds the binding with the root cast to FrameLayout.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;

public final class UsergradeType1Binding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the neighbouring bindings, this root is a FrameLayout, and
   * getRoot returns it with that type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final LinearLayout accountPanel;

  @NonNull
  public final LinearLayout pointPanel;

  @NonNull
  public final LinearLayout rewardCoinPanel;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final ScrollView moreScroll;

  @NonNull
  public final TextView pointTitleText;

  /**
   * This is typed LinearLayout, while its counterpart title_point is a TextView. The layout must
   * match these types, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rewardCoinTitlePanel;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final TextView totalText;

  public UsergradeType1Binding(@NonNull FrameLayout rootView, @NonNull Button bottomButton,
      @NonNull LinearLayout accountPanel, @NonNull LinearLayout pointPanel,
      @NonNull LinearLayout rewardCoinPanel, @NonNull RefreshGroup refreshGroup,
      @NonNull ScrollView moreScroll, @NonNull TextView pointTitleText,
      @NonNull LinearLayout rewardCoinTitlePanel, @NonNull TextView accountText,
      @NonNull TextView totalText) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.accountPanel = accountPanel;
    this.pointPanel = pointPanel;
    this.rewardCoinPanel = rewardCoinPanel;
    this.refreshGroup = refreshGroup;
    this.moreScroll = moreScroll;
    this.pointTitleText = pointTitleText;
    this.rewardCoinTitlePanel = rewardCoinTitlePanel;
    this.accountText = accountText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsergradeType1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsergradeType1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. addView attaches the root when the flag is true, and
    // throws NullPointerException if the parent is null.
    View root = inflater.inflate(R.layout.usergrade_type_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsergradeType1Binding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The id is set before every lookup, so a break leaves the first missing id in this order. For
    // example, with panel_point missing, the message names panel_point and the seven later ids are
    // not searched.
    missingId: {
      id = R.id.btn_bottom;
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.panel_account;
      LinearLayout accountPanel = ViewBindings.findChildViewById(rootView, id);
      if (accountPanel == null) {
        break missingId;
      }

      id = R.id.panel_point;
      LinearLayout pointPanel = ViewBindings.findChildViewById(rootView, id);
      if (pointPanel == null) {
        break missingId;
      }

      id = R.id.panel_reward_coin;
      LinearLayout rewardCoinPanel = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoinPanel == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.sv_more;
      ScrollView moreScroll = ViewBindings.findChildViewById(rootView, id);
      if (moreScroll == null) {
        break missingId;
      }

      id = R.id.title_point;
      TextView pointTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pointTitleText == null) {
        break missingId;
      }

      id = R.id.title_reward_coin;
      LinearLayout rewardCoinTitlePanel = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoinTitlePanel == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all ten lookups pass, so a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new UsergradeType1Binding((FrameLayout) rootView, bottomButton, accountPanel,
          pointPanel, rewardCoinPanel, refreshGroup, moreScroll, pointTitleText,
          rewardCoinTitlePanel, accountText, totalText);
    }
    // Converts the last id tried into its full resource name, of the form package:id/entry, for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
