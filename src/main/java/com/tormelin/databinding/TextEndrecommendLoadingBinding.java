/*
 * Binds the text_endrecommend_loading layout, a LinearLayout root holding one required TextView,
 * identify_label, to typed fields. It follows the same inflate-then-bind path as the other
 * bindings.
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

public final class TextEndrecommendLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView identifyLabel;

  public TextEndrecommendLoadingBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView identifyLabel) {
    this.rootLayout = rootLayout;
    this.identifyLabel = identifyLabel;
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
  public static TextEndrecommendLoadingBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the throw below is reached only when identify_label is absent
    // under rootView. The NullPointerException therefore always names identify_label.
    missingId: {
      id = R.id.identify_label;
      TextView identifyLabel = ViewBindings.findChildViewById(rootView, id);
      if (identifyLabel == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new TextEndrecommendLoadingBinding((LinearLayout) rootView, identifyLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextEndrecommendLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout attributes on the layout's root have no container to build
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEndrecommendLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_endrecommend_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
