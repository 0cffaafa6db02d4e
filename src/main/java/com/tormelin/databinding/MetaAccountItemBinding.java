/*
 * Gives typed access to the five required children of the meta_account_item layout under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves each child by id and
 * either constructs the binding or throws naming the first id absent from the tree, so bind never
 * leaves a field null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class MetaAccountItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView newPriceText;

  @NonNull
  public final LinearLayout panelContent;

  @NonNull
  public final TextView urlText;

  public MetaAccountItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView nameText, @NonNull TextView newPriceText,
      @NonNull LinearLayout panelContent, @NonNull TextView urlText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameText = nameText;
    this.newPriceText = newPriceText;
    this.panelContent = panelContent;
    this.urlText = urlText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetaAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView rather than by the inflater.
   */
  @NonNull
  public static MetaAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meta_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetaAccountItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order imgv, name, new_price, panel_content, url; the first null stops
    // the search and leaves id pointing at that child for the error message.
    missingId: {
      id = R.id.imgv;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.new_price;
      TextView newPriceText = ViewBindings.findChildViewById(rootView, id);
      if (newPriceText == null) {
        break missingId;
      }

      id = R.id.panel_content;
      LinearLayout panelContent = ViewBindings.findChildViewById(rootView, id);
      if (panelContent == null) {
        break missingId;
      }

      id = R.id.url;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // every child was found.
      return new MetaAccountItemBinding((LinearLayout) rootView, imageView, nameText, newPriceText,
          panelContent, urlText);
    }
    // getResourceName gives the full resource name of the missing id so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
