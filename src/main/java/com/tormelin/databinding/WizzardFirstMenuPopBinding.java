/*
 * Wraps one inflated wizzard_first_menu_pop layout in a holder whose final fields reference the
 * root ConstraintLayout and sixteen child views. Callers either inflate the layout through one of
 * the two inflate methods or pass an existing view tree to bind. Both paths end in bind, which
 * looks up every child by resource id and only then runs the constructor. A returned instance
 * therefore has every field filled, and an absent id stops binding with an exception that names
 * it.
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

public final class WizzardFirstMenuPopBinding implements ViewBinding {
  /**
   * The root of the bound tree, returned by both getRootLayout and getRoot; bind obtains it by
   * casting the view it was given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView day;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView got;

  /**
   * ConstraintLayout Group helpers control the visibility of the views they reference rather than
   * drawing anything themselves.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final ImageView listen;

  @NonNull
  public final ImageView listenRight;

  @NonNull
  public final TextView listenText;

  @NonNull
  public final TextView listenTextRight;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final ImageView menuArrow;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView settingText;

  /**
   * Stores each reference as given with no checks. The NonNull annotations are not enforced at run
   * time, so callers other than bind must supply real views themselves.
   */
  public WizzardFirstMenuPopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView day,
      @NonNull TextView dayText, @NonNull TextView got, @NonNull Group group1,
      @NonNull Group group2, @NonNull Group group3, @NonNull ImageView listen,
      @NonNull ImageView listenRight, @NonNull TextView listenText,
      @NonNull TextView listenTextRight, @NonNull ImageView menu, @NonNull ImageView menuArrow,
      @NonNull ImageView menuIcon, @NonNull TextView menuText, @NonNull ImageView setting,
      @NonNull TextView settingText) {
    this.rootView = rootView;
    this.day = day;
    this.dayText = dayText;
    this.got = got;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.listen = listen;
    this.listenRight = listenRight;
    this.listenText = listenText;
    this.listenTextRight = listenTextRight;
    this.menu = menu;
    this.menuArrow = menuArrow;
    this.menuIcon = menuIcon;
    this.menuText = menuText;
    this.setting = setting;
    this.settingText = settingText;
  }

  /**
   * Returns the root with its concrete ConstraintLayout type, while getRoot returns the same
   * object typed as View to satisfy ViewBinding.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
   * and the root stays detached until the caller adds it.
   */
  @NonNull
  public static WizzardFirstMenuPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WizzardFirstMenuPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done separately below. Parent must therefore be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.wizzard_first_menu_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its id into id before searching, so when a lookup returns null and breaks
   * out of missingId, id still holds that view's id. Lookups run in field order, so a tree lacking
   * both day_text and menu reports day_text.
   */
  @NonNull
  public static WizzardFirstMenuPopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day;
      ImageView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.got;
      TextView got = ViewBindings.findChildViewById(rootView, id);
      if (got == null) {
        break missingId;
      }

      id = R.id.group_1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.group_2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.group_3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.listen;
      ImageView listen = ViewBindings.findChildViewById(rootView, id);
      if (listen == null) {
        break missingId;
      }

      id = R.id.listen_right;
      ImageView listenRight = ViewBindings.findChildViewById(rootView, id);
      if (listenRight == null) {
        break missingId;
      }

      id = R.id.listen_text;
      TextView listenText = ViewBindings.findChildViewById(rootView, id);
      if (listenText == null) {
        break missingId;
      }

      id = R.id.listen_text_right;
      TextView listenTextRight = ViewBindings.findChildViewById(rootView, id);
      if (listenTextRight == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.menu_arrow;
      ImageView menuArrow = ViewBindings.findChildViewById(rootView, id);
      if (menuArrow == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.setting_text;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view. The cast still throws
      // ClassCastException if the given root is not a ConstraintLayout.
      return new WizzardFirstMenuPopBinding((ConstraintLayout) rootView, day, dayText, got, group1,
          group2, group3, listen, listenRight, listenText, listenTextRight, menu, menuArrow,
          menuIcon, menuText, setting, settingText);
    }
    // Turns the numeric id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
