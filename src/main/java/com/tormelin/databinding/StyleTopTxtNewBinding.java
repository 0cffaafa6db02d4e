/*
 * Binds the style_top_txt_new layout, a LinearLayout root with a cover view, several text fields,
 * an author and a right-side info icon, and two RelativeLayout panels. Callers inflate it through
 * one of the inflate overloads or pass an existing root to bind; either way bind resolves ten
 * children by id in a fixed sequence and builds the binding only after all succeed. rootContent
 * needs no lookup because it is the root itself. If a child is missing, bind throws a
 * NullPointerException that names the resource of the first absent id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.zone.style.view.IconView;
import com.tormelin.zone.style.view.StyleBookCoverView;

public final class StyleTopTxtNewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView author;

  @NonNull
  public final TextView category;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout panelCover;

  @NonNull
  public final RelativeLayout panelLabel;

  /**
   * Same object as rootView when created by bind.
   */
  @NonNull
  public final LinearLayout rootContent;

  @NonNull
  public final IconView rightInfo;

  @NonNull
  public final TextView score;

  /**
   * Filled from the view with id R.id.sort; the field name does not match the id.
   */
  @NonNull
  public final TextView sortLabel;

  public StyleTopTxtNewBinding(@NonNull LinearLayout rootView, @NonNull IconView author,
      @NonNull TextView category, @NonNull StyleBookCoverView cover, @NonNull TextView introduce,
      @NonNull TextView name, @NonNull RelativeLayout panelCover, @NonNull RelativeLayout panelLabel,
      @NonNull LinearLayout rootContent, @NonNull IconView rightInfo, @NonNull TextView score,
      @NonNull TextView sortLabel) {
    this.rootView = rootView;
    this.author = author;
    this.category = category;
    this.cover = cover;
    this.introduce = introduce;
    this.name = name;
    this.panelCover = panelCover;
    this.panelLabel = panelLabel;
    this.rootContent = rootContent;
    this.rightInfo = rightInfo;
    this.score = score;
    this.sortLabel = sortLabel;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleTopTxtNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's XML layout params unapplied until it is placed
    // in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleTopTxtNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the root instead of the parent; attaching, if
    // requested, is done with addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.style_top_txt_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleTopTxtNewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each step stores its id first, so a break leaves id on the failed lookup; the order author,
    // category, cover, introduce, name, panel_cover, panel_label, rightInfo, score, sort decides
    // which id is reported when several are missing.
    missingId: {
      id = R.id.author;
      IconView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.cover;
      StyleBookCoverView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.panel_cover;
      RelativeLayout panelCover = ViewBindings.findChildViewById(rootView, id);
      if (panelCover == null) {
        break missingId;
      }

      id = R.id.panel_label;
      RelativeLayout panelLabel = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel == null) {
        break missingId;
      }

      // Reuses the root without a lookup, so this step can never break out; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout rootContent = (LinearLayout) rootView;

      id = R.id.rightInfo;
      IconView rightInfo = ViewBindings.findChildViewById(rootView, id);
      if (rightInfo == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sortLabel = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel == null) {
        break missingId;
      }

      return new StyleTopTxtNewBinding((LinearLayout) rootView, author, category, cover, introduce,
          name, panelCover, panelLabel, rootContent, rightInfo, score, sortLabel);
    }
    // For example, if author exists but category does not, id is R.id.category here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
