/*
 * Binds the three required children of the chapter pay text layout (a TextView, a CheckBox and a
 * LinearLayout) to typed fields on a LinearLayout root. Both inflate overloads end in bind. bind
 * checks the children in order and throws a NullPointerException naming the first missing id.
 */
package com.tormelin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormelin.R;

public final class RoPayChapterTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView roPayText;

  @NonNull
  public final CheckBox roPurchesHint;

  @NonNull
  public final LinearLayout roPurchesHintLayout;

  public RoPayChapterTextBinding(@NonNull LinearLayout rootView, @NonNull TextView roPayText,
      @NonNull CheckBox roPurchesHint, @NonNull LinearLayout roPurchesHintLayout) {
    this.rootView = rootView;
    this.roPayText = roPayText;
    this.roPurchesHint = roPurchesHint;
    this.roPurchesHintLayout = roPurchesHintLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoPayChapterTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoPayChapterTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root itself; parent, if given, only
    // supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.ro_pay_chapter_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoPayChapterTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null from any of the three lookups breaks out to the throw below; a view with one of these
    // ids but of another class fails with ClassCastException instead.
    missingId: {
      id = R.id.ro_pay_text;
      TextView roPayText = ViewBindings.findChildViewById(rootView, id);
      if (roPayText == null) {
        break missingId;
      }

      id = R.id.ro_purches_hint;
      CheckBox roPurchesHint = ViewBindings.findChildViewById(rootView, id);
      if (roPurchesHint == null) {
        break missingId;
      }

      id = R.id.ro_purches_hint_layout;
      LinearLayout roPurchesHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (roPurchesHintLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups pass, so a root of the wrong type is caught
      // last.
      return new RoPayChapterTextBinding((LinearLayout) rootView, roPayText, roPurchesHint,
          roPurchesHintLayout);
    }
    // For example, if ro_purches_hint is missing, ro_pay_text was already found, id was last set
    // to ro_purches_hint, and its resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
