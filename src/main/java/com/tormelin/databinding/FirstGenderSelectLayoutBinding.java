/*
 * Binds the first_gender_select_layout screen: a LinearLayout root with an unknown-choice button
 * and two images. inflate builds the tree, then bind resolves the three children in order and
 * either returns the holder or throws naming the first absent one.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class FirstGenderSelectLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Filled from R.id.bt_unknow, spelled as it stands in the layout.
   */
  @NonNull
  public final Button btUnknow;

  @NonNull
  public final ImageView man;

  @NonNull
  public final ImageView woman;

  public FirstGenderSelectLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull Button btUnknow, @NonNull ImageView man, @NonNull ImageView woman) {
    this.rootLayout = rootLayout;
    this.btUnknow = btUnknow;
    this.man = man;
    this.woman = woman;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FirstGenderSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstGenderSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same result as letting the inflater
    // attach, but keeps the one bind call as the single exit.
    View root = inflater.inflate(R.layout.first_gender_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstGenderSelectLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // With three lookups there are three possible break points. For example, if man is missing,
    // the block exits with id equal to R.id.man and woman is never searched.
    missingId: {
      id = R.id.bt_unknow;
      Button btUnknow = ViewBindings.findChildViewById(rootView, id);
      if (btUnknow == null) {
        break missingId;
      }

      id = R.id.man;
      ImageView man = ViewBindings.findChildViewById(rootView, id);
      if (man == null) {
        break missingId;
      }

      id = R.id.woman;
      ImageView woman = ViewBindings.findChildViewById(rootView, id);
      if (woman == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException here.
      return new FirstGenderSelectLayoutBinding((LinearLayout) rootView, btUnknow, man, woman);
    }
    // Reached only through a break, so id is never stale from an earlier successful lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
