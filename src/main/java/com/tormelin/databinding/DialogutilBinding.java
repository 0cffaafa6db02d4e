/*
 * Binds the dialogutil layout, whose root bind expects to be a ConstraintLayout. Both inflate
 * overloads go through bind. bind finds seven required children by id in a fixed order and builds
 * the binding, or throws a NullPointerException naming the first id not found. The binding holds
 * only final view references, and getRoot returns the root it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

@SuppressWarnings("all")
public final class DialogutilBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  /**
   * Typed as plain View, so the lookup accepts any widget carrying this id.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView title;

  public DialogutilBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull LinearLayout buttons, @NonNull ImageView close,
      @NonNull TextView content, @NonNull View space, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.button1 = button1;
    this.button2 = button2;
    this.buttons = buttons;
    this.close = close;
    this.content = content;
    this.space = space;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogutilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogutilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root. When parent is given, it
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialogutil, parent, false);
    // Passing true with a null parent fails at addView, since nothing checks parent first.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing id throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogutilBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step sets id before looking up, so a break leaves id on the failing lookup. For
    // example, if button1 and button2 are found but buttons is missing, the message names buttons.
    missingId: {
      id = R.id.button1;
      // A view with this id that is not a TextView fails here with ClassCastException instead of
      // the missing-view message.
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws after all lookups succeed.
      return new DialogutilBinding((ConstraintLayout) rootView, button1, button2, buttons, close,
          content, space, title);
    }
    // getResourceName converts the failing numeric id into its "package:id/name" form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
