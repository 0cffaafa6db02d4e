/*
 * Wraps an inflated item layout whose root is a LinearLayout holding three required TextViews, and
 * exposes each as a final field. Callers get an instance from either inflate overload, which
 * inflates the layout and hands the root to bind. They can also call bind on a view inflated
 * elsewhere. bind resolves the three children and throws if any of them is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class JifenRemarkItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public JifenRemarkItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView rightText,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.rightText = rightText;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JifenRemarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JifenRemarkItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the parent only supplies layout parameters
    // and the view is not added. Adding happens on the next line only when requested, so a true
    // flag needs a non-null parent.
    View root = inflater.inflate(R.layout.jifen_remark_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JifenRemarkItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new JifenRemarkItemLayoutBinding((LinearLayout) rootView, rightText, subTitle, title);
    }
    // This line is reached only through a break, and id still holds the lookup that failed. For
    // example, a missing sub_title gives the message "Missing required view with ID:
    // <package>:id/sub_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
