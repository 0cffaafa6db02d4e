/*
 * Binds a small layout whose LinearLayout root holds a required EditText and a required TextView.
 * The inflate overloads inflate the layout, optionally add it to a parent and pass the root to
 * bind. bind looks both children up and throws when either is absent.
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

public final class JumpPercentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText inputPercent;

  @NonNull
  public final TextView txtPercent;

  public JumpPercentBinding(@NonNull LinearLayout rootView, @NonNull EditText inputPercent,
      @NonNull TextView txtPercent) {
    this.rootView = rootView;
    this.inputPercent = inputPercent;
    this.txtPercent = txtPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JumpPercentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JumpPercentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the inflater from attaching the view. Any requested attachment is done
    // by addView instead, so the same root is returned either way.
    View root = inflater.inflate(R.layout.jump_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JumpPercentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.input_percent;
      EditText inputPercent = ViewBindings.findChildViewById(rootView, id);
      if (inputPercent == null) {
        break missingId;
      }

      id = R.id.txt_percent;
      TextView txtPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtPercent == null) {
        break missingId;
      }

      // Both lookups succeeded at this point, and the cast needs the root to be a LinearLayout.
      return new JumpPercentBinding((LinearLayout) rootView, inputPercent, txtPercent);
    }
    // If input_percent is missing, the txt_percent lookup never runs, so the message names
    // input_percent even when both views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
