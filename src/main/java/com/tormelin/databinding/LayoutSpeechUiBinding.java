/*
 * Binds the layout_speech_ui layout, whose root is a LinearLayout, to three typed child fields: a
 * TextView, a NavigationBar and a LinearLayout. The inflate overloads inflate the layout and pass
 * its root to bind, which looks up the three ids in order and throws a NullPointerException naming
 * the first one it cannot find.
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
import com.tormelin.common.view.NavigationBar;

public final class LayoutSpeechUiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from the id google_seletor, which bind looks up first.
   */
  @NonNull
  public final TextView googleSelector;

  @NonNull
  public final NavigationBar navigationBar;

  @NonNull
  public final LinearLayout speechGoogle;

  /**
   * Stores the views as given, with no checks; bind is the path that ensures they are non-null.
   */
  public LayoutSpeechUiBinding(@NonNull LinearLayout rootView, @NonNull TextView googleSelector,
      @NonNull NavigationBar navigationBar, @NonNull LinearLayout speechGoogle) {
    this.rootView = rootView;
    this.googleSelector = googleSelector;
    this.navigationBar = navigationBar;
    this.speechGoogle = speechGoogle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeechUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeechUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, is returned and bound;
    // parent then only supplies layout params.
    View root = inflater.inflate(R.layout.layout_speech_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeechUiBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out here, skips the return and reaches the throw with id still set to
    // the failed lookup.
    missingId: {
      id = R.id.google_seletor;
      TextView googleSelector = ViewBindings.findChildViewById(rootView, id);
      if (googleSelector == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NavigationBar navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.speech_google;
      LinearLayout speechGoogle = ViewBindings.findChildViewById(rootView, id);
      if (speechGoogle == null) {
        break missingId;
      }

      // Runs only after all three views are found; the root must itself be a LinearLayout, or the
      // cast throws ClassCastException.
      return new LayoutSpeechUiBinding((LinearLayout) rootView, googleSelector, navigationBar,
          speechGoogle);
    }
    // Turns the failing id into its full resource name, for example package:id/navigationBar when
    // only google_seletor was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
