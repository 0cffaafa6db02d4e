/*
 * Wraps the views of R.layout.detail_reward_layout in one object with typed final fields. inflate
 * builds the view tree and hands it to bind, and bind also accepts a tree inflated elsewhere. bind
 * looks up nine child views by id in a fixed order and throws on the first one that is absent, so
 * a returned binding holds no null field. The root view fills both rootLayout and rootLayoutCopy,
 * and getRoot and getRootLayout both return it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.UserHeadView;

public final class DetailRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView chargeText;

  @NonNull
  public final EditText rewardInput;

  @NonNull
  public final UserHeadView head;

  @NonNull
  public final TextView reward;

  @NonNull
  public final LinearLayout row1;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView readRewardBalance;

  /**
   * Set from the same rootView cast as rootLayout, so both fields refer to one view; bind does no
   * lookup for it.
   */
  @NonNull
  public final RelativeLayout rootLayoutCopy;

  public DetailRewardLayoutBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView chargeText, @NonNull EditText rewardInput, @NonNull UserHeadView head,
      @NonNull TextView reward, @NonNull LinearLayout row1, @NonNull LinearLayout row2,
      @NonNull LinearLayout mainLayout, @NonNull ProgressBar loading,
      @NonNull TextView readRewardBalance, @NonNull RelativeLayout rootLayoutCopy) {
    this.rootLayout = rootLayout;
    this.chargeText = chargeText;
    this.rewardInput = rewardInput;
    this.head = head;
    this.reward = reward;
    this.row1 = row1;
    this.row2 = row2;
    this.mainLayout = mainLayout;
    this.loading = loading;
    this.readRewardBalance = readRewardBalance;
    this.rootLayoutCopy = rootLayoutCopy;
  }

  /**
   * Returns the same object as getRoot, but typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root is not attached anywhere and gets no parent-specific LayoutParams.
   */
  @NonNull
  public static DetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root gets LayoutParams for that parent type.
   * Attaching is done by hand afterwards, so the view passed to bind is the layout's own root, not
   * the parent. If attachToParent is true, parent must be non-null or addView throws.
   */
  @NonNull
  public static DetailRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRewardLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the failing id, and
    // execution falls through to the throw below. The success path returns from inside the block.
    missingId: {
      id = R.id.charge_text;
      // findChildViewById returns the view cast to the declared type. A view with this id but of
      // another class therefore ends in ClassCastException rather than the missing-view error.
      TextView chargeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeText == null) {
        break missingId;
      }

      id = R.id.id_et_reward;
      EditText rewardInput = ViewBindings.findChildViewById(rootView, id);
      if (rewardInput == null) {
        break missingId;
      }

      id = R.id.id_head;
      UserHeadView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.id_reward;
      TextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.id_row1;
      LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.id_row2;
      LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.read_reward_balance;
      TextView readRewardBalance = ViewBindings.findChildViewById(rootView, id);
      if (readRewardBalance == null) {
        break missingId;
      }

      // There is no lookup here: the root itself is cast a second time, and a root that is not a
      // RelativeLayout fails with ClassCastException.
      RelativeLayout rootLayoutCopy = (RelativeLayout) rootView;

      return new DetailRewardLayoutBinding((RelativeLayout) rootView, chargeText, rewardInput, head,
          reward, row1, row2, mainLayout, loading, readRewardBalance, rootLayoutCopy);
    }
    // Reached only after a break. getResourceName renders the int id in package:type/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
