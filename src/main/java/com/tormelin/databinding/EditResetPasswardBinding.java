/*
 * Holds typed references to the seven child views of the edit_reset_passward layout, under its
 * LinearLayout root. inflate reads the layout and passes the root to bind. bind looks each view up
 * by id in a fixed order and stops with a NullPointerException naming the first id it could not
 * find. When all seven are present, it builds the holder, so every field of a holder built this
 * way is non-null.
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
import com.tormelin.common.view.NavigationBar;

public final class EditResetPasswardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView currentAccount;

  @NonNull
  public final EditText firstPassward;

  @NonNull
  public final TextView forgetPs;

  @NonNull
  public final LinearLayout llOldPs;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final EditText oldPassward;

  @NonNull
  public final EditText secondPassward;

  /**
   * Parameter order matters. The three EditTexts (firstPassward, oldPassward, secondPassward) and
   * the two TextViews (currentAccount, forgetPs) would each accept one another, so a swapped
   * argument compiles but binds the wrong view.
   */
  public EditResetPasswardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentAccount, @NonNull EditText firstPassward,
      @NonNull TextView forgetPs, @NonNull LinearLayout llOldPs,
      @NonNull NavigationBar navigationBar, @NonNull EditText oldPassward,
      @NonNull EditText secondPassward) {
    this.rootView = rootView;
    this.currentAccount = currentAccount;
    this.firstPassward = firstPassward;
    this.forgetPs = forgetPs;
    this.llOldPs = llOldPs;
    this.navigationBar = navigationBar;
    this.oldPassward = oldPassward;
    this.secondPassward = secondPassward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditResetPasswardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditResetPasswardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent is used only to build the root's layout params. Attaching
    // happens separately, and only when asked.
    View root = inflater.inflate(R.layout.edit_reset_passward, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditResetPasswardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in the order current_account, first_passward, forget_ps, ll_old_ps,
      // navigationBar, old_passward, second_passward. Each typed assignment also casts, so a view
      // of the wrong class throws ClassCastException instead of being reported as missing.
      id = R.id.current_account;
      TextView currentAccount = ViewBindings.findChildViewById(rootView, id);
      if (currentAccount == null) {
        break missingId;
      }

      id = R.id.first_passward;
      EditText firstPassward = ViewBindings.findChildViewById(rootView, id);
      if (firstPassward == null) {
        break missingId;
      }

      id = R.id.forget_ps;
      TextView forgetPs = ViewBindings.findChildViewById(rootView, id);
      if (forgetPs == null) {
        break missingId;
      }

      id = R.id.ll_old_ps;
      LinearLayout llOldPs = ViewBindings.findChildViewById(rootView, id);
      if (llOldPs == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.old_passward;
      EditText oldPassward = ViewBindings.findChildViewById(rootView, id);
      if (oldPassward == null) {
        break missingId;
      }

      id = R.id.second_passward;
      EditText secondPassward = ViewBindings.findChildViewById(rootView, id);
      if (secondPassward == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The cast requires the layout's
      // top view to be a LinearLayout.
      return new EditResetPasswardBinding((LinearLayout) rootView, currentAccount, firstPassward,
          forgetPs, llOldPs, navigationBar, oldPassward, secondPassward);
    }
    // Only the first missing id is reported. If old_passward and second_passward were both absent,
    // the message would name old_passward, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
