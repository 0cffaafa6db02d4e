/*
 * Binds a FrameLayout root and its single AsyncViewStub child, content. inflate hands the inflated
 * root to bind, which throws a NullPointerException naming content when it is absent.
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

public final class BookDetailBookContentInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The same object as rootView, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final AsyncViewStub content;

  public BookDetailBookContentInfoLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout, @NonNull AsyncViewStub content) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailBookContentInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailBookContentInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout root, then adds it to parent only when
    // asked.
    View root = inflater.inflate(R.layout.book_detail_book_content_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailBookContentInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only content is looked up; findChildViewById searches below the root, so the root itself
      // comes from the cast.
      id = R.id.content;
      AsyncViewStub content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Casts the root twice, once per field; a root of another type throws ClassCastException.
      return new BookDetailBookContentInfoLayoutBinding((FrameLayout) rootView, (FrameLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
