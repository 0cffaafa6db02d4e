/*
 * Binds the dialogviewutil layout, whose root bind expects to be a RelativeLayout. The inflate
 * overloads inflate that layout and call bind. bind looks up eight required children by id in a
 * fixed order and stores them in final fields, or throws a NullPointerException naming the first
 * id it could not find. appendix and content are typed as FrameLayout and main as LinearLayout.
 * The binding holds no other state.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

@SuppressWarnings("all")
public final class DialogviewutilBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final FrameLayout appendix;

  /**
   * Typed as plain View, so this lookup accepts any widget carrying the id.
   */
  @NonNull
  public final View bottomSpace;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView title;

  public DialogviewutilBinding(@NonNull RelativeLayout rootLayout, @NonNull FrameLayout appendix,
      @NonNull View bottomSpace, @NonNull TextView button1, @NonNull TextView button2,
      @NonNull FrameLayout content, @NonNull ImageView exit, @NonNull LinearLayout main,
      @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.appendix = appendix;
    this.bottomSpace = bottomSpace;
    this.button1 = button1;
    this.button2 = button2;
    this.content = content;
    this.exit = exit;
    this.main = main;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogviewutilBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogviewutilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned rather than parent.
    View root = inflater.inflate(R.layout.dialogviewutil, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogviewutilBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every lookup sets id first, so leaving the block keeps the id that failed. For example, with
    // appendix and bottom_space present but button1 absent, the message names button1.
    missingId: {
      id = R.id.appendix;
      // The lookup type comes from the variable. A view with this id that is not a FrameLayout
      // throws ClassCastException here.
      FrameLayout appendix = ViewBindings.findChildViewById(rootView, id);
      if (appendix == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast throws if the layout root is of another type, even with all
      // children present.
      return new DialogviewutilBinding((RelativeLayout) rootView, appendix, bottomSpace, button1,
          button2, content, exit, main, title);
    }
    // Reached only by a break. getResourceName turns the failing id into its "package:id/name"
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
