/*
 * Binds R.layout.dialog_add_more_tip, whose LinearLayout root holds another LinearLayout, an
 * ImageView and a ListView. inflate produces the tree, and bind resolves the three children by id
 * in the order bg, btn_exit, rules. It throws a NullPointerException for the first one that is
 * absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class DialogAddMoreTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView exitButton;

  @NonNull
  public final ListView rules;

  /**
   * Stores the references without checking them. bind is the usual caller and supplies them in
   * this argument order.
   */
  public DialogAddMoreTipBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout background, @NonNull ImageView exitButton, @NonNull ListView rules) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.exitButton = exitButton;
    this.rules = rules;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogAddMoreTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies LayoutParams during inflation. Attachment happens only through addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogAddMoreTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_more_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddMoreTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks here with id still set to that view's id. Only a full match returns
    // from inside the block.
    missingId: {
      id = R.id.bg;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btn_exit;
      ImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.rules;
      ListView rules = ViewBindings.findChildViewById(rootView, id);
      if (rules == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new DialogAddMoreTipBinding((LinearLayout) rootView, background, exitButton, rules);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
