/*
 * Binds a layout whose FrameLayout root holds a cancel Button, a CardStackView, an included bottom
 * bar and a ViewStub. bind looks each one up in order under the root and hands the bar's view to
 * ExitReadingLayoutNewBottomButtonsBarBinding.bind, so the result holds that holder as a nested
 * field. A missing direct child makes bind throw with its id. A missing child inside the bar makes
 * the nested bind throw first, with the inner id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class ExitReadingLayoutNewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CardStackView bookStackView;

  /**
   * Nested holder for the included bar, built in bind; its root is the view found under
   * exit_reading_layout_new_bottom_buttons_bar.
   */
  @NonNull
  public final ExitReadingLayoutNewBottomButtonsBarBinding bottomButtonsBar;

  /**
   * Holds the ViewStub itself, not what it inflates; Android removes a stub from its parent once
   * it is inflated, so this reference then points at a detached stub.
   */
  @NonNull
  public final ViewStub guideLeftStub;

  public ExitReadingLayoutNewBinding(@NonNull FrameLayout rootView, @NonNull Button cancelButton,
      @NonNull CardStackView bookStackView,
      @NonNull ExitReadingLayoutNewBottomButtonsBarBinding bottomButtonsBar,
      @NonNull ViewStub guideLeftStub) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.bookStackView = bookStackView;
    this.bottomButtonsBar = bottomButtonsBar;
    this.guideLeftStub = guideLeftStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExitReadingLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExitReadingLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachment is done below by addView
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.exit_reading_layout_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExitReadingLayoutNewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.card_stack_view_books;
      CardStackView bookStackView = ViewBindings.findChildViewById(rootView, id);
      if (bookStackView == null) {
        break missingId;
      }

      id = R.id.exit_reading_layout_new_bottom_buttons_bar;
      // Found as a plain View; its concrete type is checked only when the nested bind casts it to
      // LinearLayout.
      View exitReadingLayoutNewBottomButtonsBar = ViewBindings.findChildViewById(rootView, id);
      if (exitReadingLayoutNewBottomButtonsBar == null) {
        break missingId;
      }
      // Runs before the stub lookup, so a bar missing btn_dislike, btn_like or btn_read throws
      // from the nested bind, naming that inner id, even if the stub is also missing.
      ExitReadingLayoutNewBottomButtonsBarBinding bottomButtonsBar = ExitReadingLayoutNewBottomButtonsBarBinding.bind(exitReadingLayoutNewBottomButtonsBar);

      id = R.id.layout_guide_left_view_stub;
      ViewStub guideLeftStub = ViewBindings.findChildViewById(rootView, id);
      if (guideLeftStub == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root throws ClassCastException.
      return new ExitReadingLayoutNewBinding((FrameLayout) rootView, cancelButton, bookStackView,
          bottomButtonsBar, guideLeftStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
