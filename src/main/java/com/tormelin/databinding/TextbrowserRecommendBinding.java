/*
 * Binds the textbrowser_recommend layout: a ConstraintLayout root with image, text and background
 * views, a ViewStub, and three included sub-layouts. bind resolves each child by id in order. For
 * an included layout, it finds the view carrying the include's id and passes it to that layout
 * binding's own bind, storing the resulting nested binding instead of the raw view. A missing view
 * at this level stops the whole bind with an exception that names it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextbrowserRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bgTop;

  @NonNull
  public final View bgTopPadding;

  @NonNull
  public final TextView change;

  /**
   * A nested binding built from the view with id dto_frame, so the included layout's children are
   * reached through its fields.
   */
  @NonNull
  public final LayoutBookStoreItem1Binding dtoFrame;

  @NonNull
  public final TextView h7Title;

  /**
   * Holds the root itself, not the view with id panel_right_top_menu. That view is wrapped in
   * rightTopMenu instead.
   */
  @NonNull
  public final ConstraintLayout panelRightTopMenu;

  @NonNull
  public final TextbrowserRecommendRigthTopMenuBinding rightTopMenu;

  @NonNull
  public final ShareTipBinding shareTip;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final ViewStub viewH7Attach;

  /**
   * Stores references only. The three nested bindings must already be built, which bind does
   * before calling this.
   */
  public TextbrowserRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull View bgTop, @NonNull View bgTopPadding, @NonNull TextView change,
      @NonNull LayoutBookStoreItem1Binding dtoFrame, @NonNull TextView h7Title,
      @NonNull ConstraintLayout panelRightTopMenu,
      @NonNull TextbrowserRecommendRigthTopMenuBinding rightTopMenu,
      @NonNull ShareTipBinding shareTip,
      @NonNull ImageView topShadow, @NonNull ViewStub viewH7Attach) {
    this.rootView = rootView;
    this.back = back;
    this.bgTop = bgTop;
    this.bgTopPadding = bgTopPadding;
    this.change = change;
    this.dtoFrame = dtoFrame;
    this.h7Title = h7Title;
    this.panelRightTopMenu = panelRightTopMenu;
    this.rightTopMenu = rightTopMenu;
    this.shareTip = shareTip;
    this.topShadow = topShadow;
    this.viewH7Attach = viewH7Attach;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbrowserRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it create layout params. The addView below
    // attaches the root, and throws NullPointerException if attachToParent is true with a null
    // parent.
    View root = inflater.inflate(R.layout.textbrowser_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbrowserRecommendBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the block, so the exception names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.bg_top_padding;
      View bgTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (bgTopPadding == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.dto_frame;
      // Looked up as a plain View, since only the include's root is needed.
      // LayoutBookStoreItem1Binding.bind on the next line turns it into the nested binding.
      View dtoFrame = ViewBindings.findChildViewById(rootView, id);
      if (dtoFrame == null) {
        break missingId;
      }
      LayoutBookStoreItem1Binding binding_dtoFrame = LayoutBookStoreItem1Binding.bind(dtoFrame);

      id = R.id.h7_title;
      TextView h7Title = ViewBindings.findChildViewById(rootView, id);
      if (h7Title == null) {
        break missingId;
      }

      // No lookup: the root is cast to ConstraintLayout, so this local is the same object as
      // rootView and throws ClassCastException if the root has another class.
      ConstraintLayout panelRightTopMenu = (ConstraintLayout) rootView;

      id = R.id.panel_right_top_menu;
      // The view carrying id panel_right_top_menu, found under the root. It feeds the nested
      // binding below, and the 1 suffix keeps it apart from the root-backed local above.
      View panelRightTopMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (panelRightTopMenu1 == null) {
        break missingId;
      }
      TextbrowserRecommendRigthTopMenuBinding binding_panelRightTopMenu = TextbrowserRecommendRigthTopMenuBinding.bind(panelRightTopMenu1);

      id = R.id.share_tip;
      View shareTip = ViewBindings.findChildViewById(rootView, id);
      if (shareTip == null) {
        break missingId;
      }
      ShareTipBinding binding_shareTip = ShareTipBinding.bind(shareTip);

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.view_h7_attach;
      ViewStub viewH7Attach = ViewBindings.findChildViewById(rootView, id);
      if (viewH7Attach == null) {
        break missingId;
      }

      // Passes the nested binding objects rather than the raw include views, so dtoFrame,
      // rightTopMenu and shareTip expose the included children by field.
      return new TextbrowserRecommendBinding((ConstraintLayout) rootView, back, bgTop, bgTopPadding,
          change, binding_dtoFrame, h7Title, panelRightTopMenu, binding_panelRightTopMenu,
          binding_shareTip, topShadow, viewH7Attach);
    }
    // Example: if share_tip is absent, id holds R.id.share_tip and the message names it. The later
    // lookups for top_shadow and view_h7_attach never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
