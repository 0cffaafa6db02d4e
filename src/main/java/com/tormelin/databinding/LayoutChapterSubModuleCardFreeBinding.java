/*
 * Holds typed references to the views of the layout_chapter_sub_module_card_free layout so callers
 * avoid repeated ID lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up six child views by ID in a fixed order and throws on the first one that is
 * absent; otherwise it builds an instance whose fields never change after construction. rootView
 * and rootLayout both hold the same ConstraintLayout root.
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

public final class LayoutChapterSubModuleCardFreeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView timesTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView action;

  @NonNull
  public final View nightMask;

  public LayoutChapterSubModuleCardFreeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout cardLayout, @NonNull TextView tip, @NonNull TextView timesTitle, @NonNull TextView subTitle, @NonNull TextView action, @NonNull View nightMask) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.cardLayout = cardLayout;
    this.tip = tip;
    this.timesTitle = timesTitle;
    this.subTitle = subTitle;
    this.action = action;
    this.nightMask = nightMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterSubModuleCardFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterSubModuleCardFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for
    // parent's type but still return the layout's own root, which bind needs; attaching is then
    // done by hand. Calling with attachToParent true and a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.layout_chapter_sub_module_card_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterSubModuleCardFreeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. id still holds the
    // ID just tried, so the message names the first missing view in lookup order; for example, tip
    // is reported even if sub_title is also absent.
    missingId: {
      id = R.id.card_layout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.times_title;
      TextView timesTitle = ViewBindings.findChildViewById(rootView, id);
      if (timesTitle == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.night_mask;
      View nightMask = ViewBindings.findChildViewById(rootView, id);
      if (nightMask == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or ClassCastException is
      // thrown; the same object fills rootView and rootLayout.
      return new LayoutChapterSubModuleCardFreeBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, cardLayout, tip, timesTitle, subTitle, action, nightMask);
    }
    // getResourceName turns the int ID into package:type/entry text, ending in id/night_mask for
    // example, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
