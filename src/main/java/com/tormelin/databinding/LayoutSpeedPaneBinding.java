/*
 * Binds the layout_speed_pane layout, whose root is a LinearLayout, to typed fields for four
 * TextViews and the pane container. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up four ids, takes the pane container to be the root view itself rather than a
 * looked-up child, and throws a NullPointerException naming the first id it cannot find.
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

public final class LayoutSpeedPaneBinding implements ViewBinding {
  /**
   * The inflated root; paneLayout refers to this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelRapid;

  @NonNull
  public final TextView labelSlow;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and rootView always
   * hold the same LinearLayout.
   */
  @NonNull
  public final LinearLayout paneLayout;

  /**
   * Found under the id speed_.
   */
  @NonNull
  public final TextView speed;

  @NonNull
  public final TextView textProgress;

  /**
   * Stores the arguments without checks; only bind passes rootView for both rootView and
   * paneLayout.
   */
  public LayoutSpeedPaneBinding(@NonNull LinearLayout rootView, @NonNull TextView labelRapid,
      @NonNull TextView labelSlow, @NonNull LinearLayout paneLayout, @NonNull TextView speed,
      @NonNull TextView textProgress) {
    this.rootView = rootView;
    this.labelRapid = labelRapid;
    this.labelSlow = labelSlow;
    this.paneLayout = paneLayout;
    this.speed = speed;
    this.textProgress = textProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedPaneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpeedPaneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.layout_speed_pane, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpeedPaneBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out and skips the return, leaving id set for the error
    // message.
    missingId: {
      id = R.id.label_rapid;
      TextView labelRapid = ViewBindings.findChildViewById(rootView, id);
      if (labelRapid == null) {
        break missingId;
      }

      id = R.id.label_slow;
      TextView labelSlow = ViewBindings.findChildViewById(rootView, id);
      if (labelSlow == null) {
        break missingId;
      }

      // Cast without a lookup or null check, so it cannot break the block. If rootView is not a
      // LinearLayout, this throws ClassCastException before speed_ and text_progress are checked.
      LinearLayout paneLayout = (LinearLayout) rootView;

      id = R.id.speed_;
      TextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.text_progress;
      TextView textProgress = ViewBindings.findChildViewById(rootView, id);
      if (textProgress == null) {
        break missingId;
      }

      // Reached only when all four id lookups succeeded; the same root fills both rootView and
      // paneLayout.
      return new LayoutSpeedPaneBinding((LinearLayout) rootView, labelRapid, labelSlow, paneLayout,
          speed, textProgress);
    }
    // Example: if speed_ is missing, id equals R.id.speed_, and the message ends with its full
    // resource name in package:id/speed_ form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
