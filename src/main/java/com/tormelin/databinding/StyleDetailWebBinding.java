/*
 * Binds the style_detail_web layout, whose root is a ConstraintLayout, to a Space, three ViewStubs
 * and a nested binding for the included panel_book section. inflate builds the tree and hands it
 * to bind, which resolves each id in order. For panel_book, bind passes the found view to
 * StyleDetailWebBookBinding.bind, so that section's own children are resolved there, and stores
 * the result in panelBook. A missing id throws, naming the first view absent.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

/**
 * The Class StyleDetailWebBinding.
 */
public final class StyleDetailWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Space gap;

  /**
   * A nested binding rather than a view; its root is the view found under panel_book, and its
   * children are reached through its own fields.
   */
  @NonNull
  public final StyleDetailWebBookBinding panelBook;

  /**
   * These three fields keep the stubs; after a stub is inflated it replaces itself in its parent,
   * and the field still refers to the detached stub.
   */
  @NonNull
  public final ViewStub panelFullBook;

  @NonNull
  public final ViewStub vipPanel;

  @NonNull
  public final ViewStub vipPanel2;

  public StyleDetailWebBinding(@NonNull ConstraintLayout rootLayout, @NonNull Space gap,
      @NonNull StyleDetailWebBookBinding panelBook, @NonNull ViewStub panelFullBook,
      @NonNull ViewStub vipPanel, @NonNull ViewStub vipPanel2) {
    this.rootLayout = rootLayout;
    this.gap = gap;
    this.panelBook = panelBook;
    this.panelFullBook = panelFullBook;
    this.vipPanel = vipPanel;
    this.vipPanel2 = vipPanel2;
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
  public static StyleDetailWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleDetailWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.style_detail_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleDetailWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.gap;
      Space gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.panel_book;
      // Looked up as a plain View because it is only handed on to the nested bind.
      View panelBook = ViewBindings.findChildViewById(rootView, id);
      if (panelBook == null) {
        break missingId;
      }
      // Runs before the three stubs are checked, so any exception from the nested bind leaves this
      // method at once; the missingId block handles only null lookups in this method.
      StyleDetailWebBookBinding binding_panelBook = StyleDetailWebBookBinding.bind(panelBook);

      id = R.id.panel_full_book;
      ViewStub panelFullBook = ViewBindings.findChildViewById(rootView, id);
      if (panelFullBook == null) {
        break missingId;
      }

      id = R.id.vip_panel;
      ViewStub vipPanel = ViewBindings.findChildViewById(rootView, id);
      if (vipPanel == null) {
        break missingId;
      }

      // Example: if every view but vip_panel_2 is present, the nested bind has already run, id is
      // R.id.vip_panel_2 at the break, and the message names vip_panel_2.
      id = R.id.vip_panel_2;
      ViewStub vipPanel2 = ViewBindings.findChildViewById(rootView, id);
      if (vipPanel2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast, even after the nested binding has
      // been built.
      return new StyleDetailWebBinding((ConstraintLayout) rootView, gap, binding_panelBook,
          panelFullBook, vipPanel, vipPanel2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
