/*
 * Binds the item_history layout, whose FrameLayout root holds a single AsyncViewStub. inflate
 * loads the layout and hands the root to bind, which throws NullPointerException naming
 * stub_history_content when that child cannot be found among the root's descendants.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.tormelin.frame.inflate.AsyncViewStub;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The field name differs from its resource ID, stub_history_content; lookups and the error
   * message use the ID.
   */
  @NonNull
  public final AsyncViewStub historyContentStub;

  public ItemHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull AsyncViewStub historyContentStub) {
    this.rootView = rootView;
    this.historyContentStub = historyContentStub;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching happens below
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stub_history_content;
      AsyncViewStub historyContentStub = ViewBindings.findChildViewById(rootView, id);
      if (historyContentStub == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a FrameLayout; this cast runs only
      // after the stub was found.
      return new ItemHistoryBinding((FrameLayout) rootView, historyContentStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
