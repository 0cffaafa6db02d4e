/*
 * Binds the style_top_txt_xmly layout: a LinearLayout root holding chapter and player icon views,
 * a StyleBookCoverView, name and introduce texts and a RelativeLayout label panel. Inflation
 * through either inflate overload ends in bind, which looks up the six children in sequence and
 * constructs the binding once every lookup has returned a view. rootContent is the root itself
 * rather than a looked-up child. A missing child stops bind with a NullPointerException naming
 * that child's resource.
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

public final class StyleTopTxtXmlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconView chapter;

  @NonNull
  public final StyleBookCoverView cover;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout panelLabel;

  /**
   * Not a separate child: bind assigns the root to it, so it equals rootView.
   */
  @NonNull
  public final LinearLayout rootContent;

  @NonNull
  public final IconView player;

  public StyleTopTxtXmlyBinding(@NonNull LinearLayout rootView, @NonNull IconView chapter,
      @NonNull StyleBookCoverView cover, @NonNull TextView introduce, @NonNull TextView name,
      @NonNull RelativeLayout panelLabel, @NonNull LinearLayout rootContent,
      @NonNull IconView player) {
    this.rootView = rootView;
    this.chapter = chapter;
    this.cover = cover;
    this.introduce = introduce;
    this.name = name;
    this.panelLabel = panelLabel;
    this.rootContent = rootContent;
    this.player = player;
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
  public static StyleTopTxtXmlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so XML layout params on the root are not applied until it joins a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleTopTxtXmlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so on request, which means attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.style_top_txt_xmly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleTopTxtXmlyBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // id is set before each search so the throw below can name the first view not found, in the
    // order chapter, cover, introduce, name, panel_label, player.
    missingId: {
      id = R.id.chapter;
      IconView chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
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

      id = R.id.panel_label;
      RelativeLayout panelLabel = ViewBindings.findChildViewById(rootView, id);
      if (panelLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout; no missing-id
      // check applies here.
      LinearLayout rootContent = (LinearLayout) rootView;

      id = R.id.player;
      IconView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      return new StyleTopTxtXmlyBinding((LinearLayout) rootView, chapter, cover, introduce, name,
          panelLabel, rootContent, player);
    }
    // For example, when only player is absent, id is R.id.player and the message reports its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
