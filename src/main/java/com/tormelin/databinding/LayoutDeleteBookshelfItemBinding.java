/*
 * Binds the layout_delete_bookshelf_item resource, a LinearLayout root holding two text views.
 * inflate builds the tree detached, appends it to a parent when asked, and passes it to bind. bind
 * fetches both text views by id and raises NullPointerException naming the first one that is
 * missing.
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

public final class LayoutDeleteBookshelfItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deleteHint;

  @NonNull
  public final TextView deleteOption;

  public LayoutDeleteBookshelfItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteHint, @NonNull TextView deleteOption) {
    this.rootView = rootView;
    this.deleteHint = deleteHint;
    this.deleteOption = deleteOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteBookshelfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static LayoutDeleteBookshelfItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the new root, and parent, if given, only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.layout_delete_bookshelf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteBookshelfItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_hint;
      TextView deleteHint = ViewBindings.findChildViewById(rootView, id);
      if (deleteHint == null) {
        break missingId;
      }

      id = R.id.delete_option;
      TextView deleteOption = ViewBindings.findChildViewById(rootView, id);
      if (deleteOption == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a LinearLayout fails at this
      // cast with ClassCastException.
      return new LayoutDeleteBookshelfItemBinding((LinearLayout) rootView, deleteHint,
          deleteOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
