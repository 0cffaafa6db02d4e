/*
 * Binds the textbrowser_menu_bottom layout: a ConstraintLayout root whose sixteen required
 * children include a MySeek, a GridView, a ConstraintLayout Group, several ImageView and TextView
 * buttons, a Space, and plain background views. inflate builds the view tree and passes it to
 * bind. bind resolves the children by id in declaration order, and either constructs the binding
 * or throws with the first id it could not find. The fields are final, so a binding reflects the
 * hierarchy as it stood when bind ran.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.bookread.pdf.view.MySeek;

public final class TextbrowserMenuBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addShelfBgView;

  @NonNull
  public final ImageView addShelfIconView;

  @NonNull
  public final TextView addShelfTextView;

  @NonNull
  public final ImageView audio;

  /**
   * Declared as plain View, so only View methods are available without a cast, whatever element
   * the layout uses for this id.
   */
  @NonNull
  public final View bottomBgView;

  @NonNull
  public final ImageView bottomShadowView;

  @NonNull
  public final LinearLayout btnReadingReminder;

  @NonNull
  public final TextView buttonBackward;

  @NonNull
  public final TextView buttonForward;

  @NonNull
  public final ImageView buttonRevoke;

  @NonNull
  public final GridView dragGridView;

  /**
   * A ConstraintLayout Group is a helper and draws nothing itself. Setting its visibility or
   * elevation applies to every view it references.
   */
  @NonNull
  public final Group percentGroup;

  @NonNull
  public final MySeek seek;

  @NonNull
  public final View seekBgView;

  @NonNull
  public final Space seekSpace;

  @NonNull
  public final TextView tvPercentText;

  /**
   * Assigns each argument to its field in order. Runtime nulls are not rejected here, so callers
   * outside bind must supply every view themselves.
   */
  public TextbrowserMenuBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addShelfBgView, @NonNull ImageView addShelfIconView,
      @NonNull TextView addShelfTextView, @NonNull ImageView audio, @NonNull View bottomBgView,
      @NonNull ImageView bottomShadowView, @NonNull LinearLayout btnReadingReminder,
      @NonNull TextView buttonBackward, @NonNull TextView buttonForward,
      @NonNull ImageView buttonRevoke, @NonNull GridView dragGridView, @NonNull Group percentGroup,
      @NonNull MySeek seek, @NonNull View seekBgView, @NonNull Space seekSpace,
      @NonNull TextView tvPercentText) {
    this.rootView = rootView;
    this.addShelfBgView = addShelfBgView;
    this.addShelfIconView = addShelfIconView;
    this.addShelfTextView = addShelfTextView;
    this.audio = audio;
    this.bottomBgView = bottomBgView;
    this.bottomShadowView = bottomShadowView;
    this.btnReadingReminder = btnReadingReminder;
    this.buttonBackward = buttonBackward;
    this.buttonForward = buttonForward;
    this.buttonRevoke = buttonRevoke;
    this.dragGridView = dragGridView;
    this.percentGroup = percentGroup;
    this.seek = seek;
    this.seekBgView = seekBgView;
    this.seekSpace = seekSpace;
    this.tvPercentText = tvPercentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextbrowserMenuBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextbrowserMenuBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can generate layout params. The root is attached by the
    // addView below, which throws NullPointerException when attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.textbrowser_menu_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextbrowserMenuBottomBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup breaks out it still names the view that was not
    // found.
    int id;
    // Any null result breaks out of this block past the return, into the exception code after it.
    missingId: {
      id = R.id.add_shelf_bg_view;
      ConstraintLayout addShelfBgView = ViewBindings.findChildViewById(rootView, id);
      if (addShelfBgView == null) {
        break missingId;
      }

      id = R.id.add_shelf_icon_view;
      ImageView addShelfIconView = ViewBindings.findChildViewById(rootView, id);
      if (addShelfIconView == null) {
        break missingId;
      }

      id = R.id.add_shelf_text_view;
      TextView addShelfTextView = ViewBindings.findChildViewById(rootView, id);
      if (addShelfTextView == null) {
        break missingId;
      }

      id = R.id.audio;
      ImageView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.bottom_bg_view;
      View bottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBgView == null) {
        break missingId;
      }

      id = R.id.bottom_shadow_view;
      ImageView bottomShadowView = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowView == null) {
        break missingId;
      }

      id = R.id.btn_reading_reminder;
      LinearLayout btnReadingReminder = ViewBindings.findChildViewById(rootView, id);
      if (btnReadingReminder == null) {
        break missingId;
      }

      // Field names differ from these ids: buttonBackward binds button_backwark and buttonForward
      // binds button_forware. A text search for one spelling will not find the other.
      id = R.id.button_backwark;
      TextView buttonBackward = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackward == null) {
        break missingId;
      }

      id = R.id.button_forware;
      TextView buttonForward = ViewBindings.findChildViewById(rootView, id);
      if (buttonForward == null) {
        break missingId;
      }

      id = R.id.button_revoke;
      ImageView buttonRevoke = ViewBindings.findChildViewById(rootView, id);
      if (buttonRevoke == null) {
        break missingId;
      }

      id = R.id.dragGridView;
      GridView dragGridView = ViewBindings.findChildViewById(rootView, id);
      if (dragGridView == null) {
        break missingId;
      }

      id = R.id.percent_group;
      Group percentGroup = ViewBindings.findChildViewById(rootView, id);
      if (percentGroup == null) {
        break missingId;
      }

      id = R.id.seek;
      // The assignment casts to MySeek, so a view with id seek of any other class throws
      // ClassCastException here.
      MySeek seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.seek_bg_view;
      View seekBgView = ViewBindings.findChildViewById(rootView, id);
      if (seekBgView == null) {
        break missingId;
      }

      id = R.id.seek_space;
      Space seekSpace = ViewBindings.findChildViewById(rootView, id);
      if (seekSpace == null) {
        break missingId;
      }

      id = R.id.tv_percent_text;
      TextView tvPercentText = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. Casting the root happens last, so a root
      // that is not a ConstraintLayout throws ClassCastException only after every child was found.
      return new TextbrowserMenuBottomBinding((ConstraintLayout) rootView, addShelfBgView,
          addShelfIconView, addShelfTextView, audio, bottomBgView, bottomShadowView,
          btnReadingReminder, buttonBackward, buttonForward, buttonRevoke, dragGridView,
          percentGroup, seek, seekBgView, seekSpace, tvPercentText);
    }
    // Example: if tv_percent_text alone is absent, the fifteen earlier lookups succeed, id holds
    // R.id.tv_percent_text, and the message ends with its package:id/tv_percent_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
