/*
 * Binds the dialogonebuttonutil layout, whose root bind expects to be a LinearLayout. inflate
 * produces the root and passes it to bind. bind finds four required children by id, in order, and
 * either returns a binding holding them or throws with the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

@SuppressWarnings("all")
public final class DialogonebuttonutilBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView content;

  /**
   * Typed as plain View, so any widget class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  public DialogonebuttonutilBinding(@NonNull LinearLayout rootLayout, @NonNull TextView button1,
      @NonNull TextView content, @NonNull View line, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.button1 = button1;
    this.content = content;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogonebuttonutilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogonebuttonutilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout root, not parent, is returned. Attaching, if asked
    // for, happens on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialogonebuttonutil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogonebuttonutilBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order fixes which id is reported. For example, if button1 exists but content and
      // title do not, the exception names content.
      id = R.id.button1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the layout root is of another type.
      return new DialogonebuttonutilBinding((LinearLayout) rootView, button1, content, line, title);
    }
    // Reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
