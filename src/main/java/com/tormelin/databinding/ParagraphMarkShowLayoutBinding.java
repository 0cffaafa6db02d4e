/*
 * Gives typed access to the views of the paragraph_mark_show_layout resource through final fields,
 * so callers avoid repeated id lookups. Callers either inflate the layout through one of the
 * inflate overloads, which then hand the new root to bind, or pass an existing root to bind
 * directly. bind looks up seven child ids in a fixed order and builds the object only if every one
 * is found. The first missing id stops the work and is reported by its resource name, and the root
 * must be a RelativeLayout because bind casts it.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.common.view.RefreshGroup;

public final class ParagraphMarkShowLayoutBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; every other field is a descendant of it, found by id in
   * bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView indicatorBottom;

  @NonNull
  public final ImageView indicatorTop;

  @NonNull
  public final View line;

  @NonNull
  public final ListView listMark;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RefreshGroup refreshGroup;

  @NonNull
  public final TextView textHint;

  /**
   * Only stores the references and does no lookup or check, so all validation happens in bind
   * before it gets here.
   */
  public ParagraphMarkShowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView indicatorBottom, @NonNull ImageView indicatorTop, @NonNull View line,
      @NonNull ListView listMark, @NonNull RelativeLayout mainLayout,
      @NonNull RefreshGroup refreshGroup, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.indicatorBottom = indicatorBottom;
    this.indicatorTop = indicatorTop;
    this.line = line;
    this.listMark = listMark;
    this.mainLayout = mainLayout;
    this.refreshGroup = refreshGroup;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParagraphMarkShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, so the returned root
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParagraphMarkShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Attaching is done below instead, so with attachToParent true a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.paragraph_mark_show_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParagraphMarkShowLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each id is assigned before its lookup, so after a break, id still holds the view that was
    // not found. For example, if indicator_bottom exists but indicator_top does not, id equals
    // R.id.indicator_top when the second break jumps out.
    missingId: {
      id = R.id.indicator_bottom;
      ImageView indicatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBottom == null) {
        break missingId;
      }

      id = R.id.indicator_top;
      ImageView indicatorTop = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTop == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.list_mark;
      ListView listMark = ViewBindings.findChildViewById(rootView, id);
      if (listMark == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.refreshGroup;
      RefreshGroup refreshGroup = ViewBindings.findChildViewById(rootView, id);
      if (refreshGroup == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ParagraphMarkShowLayoutBinding((RelativeLayout) rootView, indicatorBottom,
          indicatorTop, line, listMark, mainLayout, refreshGroup, textHint);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the error
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
