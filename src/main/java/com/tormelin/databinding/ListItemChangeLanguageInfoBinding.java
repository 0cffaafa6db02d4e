/*
 * Binds list_item_change_language_info, keeping the TextView under R.id.name as nameText beside
 * the root ConstraintLayout. inflate builds the tree and hands it to bind, which throws a
 * NullPointerException naming the id if that view is absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class ListItemChangeLanguageInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  public ListItemChangeLanguageInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView nameText) {
    this.rootLayout = rootLayout;
    this.nameText = nameText;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ListItemChangeLanguageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChangeLanguageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root for bind. A given parent supplies
    // layout params, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.list_item_change_language_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChangeLanguageInfoBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block. The field is nameText but its layout id is
    // name, so search the layout for name when changing it.
    TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name);
    if (nameText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.name)));
    }

    return new ListItemChangeLanguageInfoBinding((ConstraintLayout) rootView, nameText);
  }
}
