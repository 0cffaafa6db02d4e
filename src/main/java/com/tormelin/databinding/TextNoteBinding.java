/*
 * Binds the text_note layout, a LinearLayout root with one RecyclerView under R.id.notes, to typed
 * final fields via inflate and then bind.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class TextNoteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView notesList;

  /**
   * Stores the two views as given; bind is the path that ensures neither is null.
   */
  public TextNoteBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView notesList) {
    this.rootLayout = rootLayout;
    this.notesList = notesList;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TextNoteBinding bind(@NonNull View rootView) {
    int id;
    // notes is the only required child, so the NullPointerException from a failed bind always
    // names notes.
    missingId: {
      id = R.id.notes;
      RecyclerView notesList = ViewBindings.findChildViewById(rootView, id);
      if (notesList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TextNoteBinding((LinearLayout) rootView, notesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the note layout's root rather than parent. A
    // true attachToParent then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.text_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
