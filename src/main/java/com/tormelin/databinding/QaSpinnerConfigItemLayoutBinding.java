/*
 * Binds the qa_spinner_config_item_layout view tree to a typed holder. The tree has a
 * RelativeLayout root and one required TextView. inflate creates the tree and passes it to bind,
 * which checks that the title view exists before wrapping the root and the title together.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class QaSpinnerConfigItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  public QaSpinnerConfigItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaSpinnerConfigItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QaSpinnerConfigItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters only; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.qa_spinner_config_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaSpinnerConfigItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup; if it returns null, the block is left and this ID is reported by
      // name.
      id = R.id.qa_spinner_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws a ClassCastException instead if the inflated root is not a RelativeLayout.
      return new QaSpinnerConfigItemLayoutBinding((RelativeLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
