/*
 * Binds the login_third layout: a LinearLayout root with a next TextView, a FrameLayout with the
 * id platform and a terms TextView. inflate produces the tree and bind fetches the three children
 * by id in that order. The binding is created only once all three are found; otherwise a
 * NullPointerException names the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class LoginThirdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView nextButton;

  /**
   * Typed as FrameLayout, so the element with id platform must be a FrameLayout or a subclass, or
   * bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final FrameLayout platformLayout;

  @NonNull
  public final TextView termsText;

  public LoginThirdBinding(@NonNull LinearLayout rootLayout, @NonNull TextView nextButton,
      @NonNull FrameLayout platformLayout, @NonNull TextView termsText) {
    this.rootLayout = rootLayout;
    this.nextButton = nextButton;
    this.platformLayout = platformLayout;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LoginThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added to parent below,
    // which then must not be null.
    View root = inflater.inflate(R.layout.login_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginThirdBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.next;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.platform;
      // findChildViewById infers its return type from the variable, so a wrong element type fails
      // here with a cast error, not as a missing view.
      FrameLayout platformLayout = ViewBindings.findChildViewById(rootView, id);
      if (platformLayout == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // Reached only when next, platform and terms were all found; the root must itself be a
      // LinearLayout.
      return new LoginThirdBinding((LinearLayout) rootView, nextButton, platformLayout, termsText);
    }
    // Reached only through a break, with id holding the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
