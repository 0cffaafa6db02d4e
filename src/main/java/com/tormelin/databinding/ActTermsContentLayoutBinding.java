/*
 * Binds the act_terms_content_layout resource to typed fields: a NavigationBar, an inner
 * LinearLayout, and three rows, each made of a ConstraintLayout group, a right-arrow ImageView and
 * a title TextView. inflate always goes through bind, which looks up the ids in a fixed order and
 * throws a NullPointerException naming the first one missing. The root is exposed twice, as
 * rootView and as rootGroup, because bind fills rootGroup by casting the root instead of looking
 * up a child.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

public final class ActTermsContentLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainLl;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final ConstraintLayout privacyPolicyParentGroup;

  @NonNull
  public final ImageView privacyPolicyRightArrow;

  @NonNull
  public final TextView privacyPolicyTitle;

  /**
   * Same object as rootView, so changes made through one show in the other.
   */
  @NonNull
  public final LinearLayout rootGroup;

  @NonNull
  public final ConstraintLayout subscriptionParentGroup;

  @NonNull
  public final ImageView subscriptionRightArrow;

  @NonNull
  public final TextView subscriptionTitle;

  @NonNull
  public final ConstraintLayout termsParentGroup;

  /**
   * Spelled termst to match the resource ids termst_right_arrow and termst_title; renaming the
   * field alone would not change the ids that bind looks up.
   */
  @NonNull
  public final ImageView termstRightArrow;

  @NonNull
  public final TextView termstTitle;

  /**
   * Stores its arguments without checks. bind passes the same root for both rootView and
   * rootGroup, which keeps the two fields consistent.
   */
  public ActTermsContentLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainLl,
      @NonNull NavigationBar navigationBar, @NonNull ConstraintLayout privacyPolicyParentGroup,
      @NonNull ImageView privacyPolicyRightArrow, @NonNull TextView privacyPolicyTitle,
      @NonNull LinearLayout rootGroup, @NonNull ConstraintLayout subscriptionParentGroup,
      @NonNull ImageView subscriptionRightArrow, @NonNull TextView subscriptionTitle,
      @NonNull ConstraintLayout termsParentGroup, @NonNull ImageView termstRightArrow,
      @NonNull TextView termstTitle) {
    this.rootView = rootView;
    this.mainLl = mainLl;
    this.navigationBar = navigationBar;
    this.privacyPolicyParentGroup = privacyPolicyParentGroup;
    this.privacyPolicyRightArrow = privacyPolicyRightArrow;
    this.privacyPolicyTitle = privacyPolicyTitle;
    this.rootGroup = rootGroup;
    this.subscriptionParentGroup = subscriptionParentGroup;
    this.subscriptionRightArrow = subscriptionRightArrow;
    this.subscriptionTitle = subscriptionTitle;
    this.termsParentGroup = termsParentGroup;
    this.termstRightArrow = termstRightArrow;
    this.termstTitle = termstTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActTermsContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActTermsContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so root is this layout's own top view, which bind needs for
    // its casts.
    View root = inflater.inflate(R.layout.act_terms_content_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActTermsContentLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that a break reports the right view, and the first missing
      // id in this order is the one named.
      id = R.id.main_ll;
      LinearLayout mainLl = ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.privacy_policy_parent_group;
      ConstraintLayout privacyPolicyParentGroup = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyParentGroup == null) {
        break missingId;
      }

      id = R.id.privacy_policy_right_arrow;
      ImageView privacyPolicyRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyRightArrow == null) {
        break missingId;
      }

      id = R.id.privacy_policy_title;
      TextView privacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTitle == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. The cast throws ClassCastException at this
      // point, before the remaining lookups, if the top element is not a LinearLayout. id keeps
      // its previous value, but each later lookup overwrites it before any break.
      LinearLayout rootGroup = (LinearLayout) rootView;

      id = R.id.subscription_parent_group;
      ConstraintLayout subscriptionParentGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionParentGroup == null) {
        break missingId;
      }

      id = R.id.subscription_right_arrow;
      ImageView subscriptionRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionRightArrow == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      id = R.id.terms_parent_group;
      ConstraintLayout termsParentGroup = ViewBindings.findChildViewById(rootView, id);
      if (termsParentGroup == null) {
        break missingId;
      }

      id = R.id.termst_right_arrow;
      ImageView termstRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (termstRightArrow == null) {
        break missingId;
      }

      id = R.id.termst_title;
      TextView termstTitle = ViewBindings.findChildViewById(rootView, id);
      if (termstTitle == null) {
        break missingId;
      }

      return new ActTermsContentLayoutBinding((LinearLayout) rootView, mainLl, navigationBar,
          privacyPolicyParentGroup, privacyPolicyRightArrow, privacyPolicyTitle, rootGroup,
          subscriptionParentGroup, subscriptionRightArrow, subscriptionTitle, termsParentGroup,
          termstRightArrow, termstTitle);
    }
    // Produces a name such as one ending in id/main_ll when the first lookup fails, and that name
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
