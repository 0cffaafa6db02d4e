/*
 * Gives typed, non-null access to the views of the layout_charge_buy_now_dialog layout. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up ten child ids in
 * a fixed order and, once all are found, hands them with the root to the constructor. Every field
 * is final and set once, so each inflated tree needs its own binding.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.widgets.MaxHeightRecyclerView;

public final class LayoutChargeBuyNowDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Group groupOneItem;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaxHeightRecyclerView items;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textChapters;

  @NonNull
  public final TextView textChaptersOrigin;

  @NonNull
  public final TextView textExtra;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given, without checks; only bind guarantees that none is null and that
   * each belongs to the same tree, so a direct caller must ensure both.
   */
  public LayoutChargeBuyNowDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBuy, @NonNull ImageView close, @NonNull Group groupOneItem,
      @NonNull ImageView icon, @NonNull MaxHeightRecyclerView items,
      @NonNull ConstraintLayout main, @NonNull TextView textChapters,
      @NonNull TextView textChaptersOrigin, @NonNull TextView textExtra, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.close = close;
    this.groupOneItem = groupOneItem;
    this.icon = icon;
    this.items = items;
    this.main = main;
    this.textChapters = textChapters;
    this.textChaptersOrigin = textChaptersOrigin;
    this.textExtra = textExtra;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChargeBuyNowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so its layout_
    // attributes stay unapplied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChargeBuyNowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach. The parent
    // only supplies matching layout params here, and the optional attach is done by addView below.
    View root = inflater.inflate(R.layout.layout_charge_buy_now_dialog, parent, false);
    // When attachToParent is true, parent must be non-null despite the Nullable mark, or addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChargeBuyNowDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order decides which name is reported. For example, if both close and icon are
    // absent, the jump happens at close, so close is the one named in the exception.
    missingId: {
      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.group_one_item;
      Group groupOneItem = ViewBindings.findChildViewById(rootView, id);
      if (groupOneItem == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.items;
      MaxHeightRecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.main;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.text_chapters;
      TextView textChapters = ViewBindings.findChildViewById(rootView, id);
      if (textChapters == null) {
        break missingId;
      }

      id = R.id.text_chapters_origin;
      TextView textChaptersOrigin = ViewBindings.findChildViewById(rootView, id);
      if (textChaptersOrigin == null) {
        break missingId;
      }

      id = R.id.text_extra;
      TextView textExtra = ViewBindings.findChildViewById(rootView, id);
      if (textExtra == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new LayoutChargeBuyNowDialogBinding((ConstraintLayout) rootView, btnBuy, close,
          groupOneItem, icon, items, main, textChapters, textChaptersOrigin, textExtra, title);
    }
    // Reached only through a break. It converts the numeric id into its full resource name so the
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
