/*
 * Binds the views of the search_data_layout_group layout to typed final fields. inflate builds the
 * layout and passes its root to bind, or a caller can hand bind a root that is already inflated.
 * bind checks four child IDs in a fixed order and throws on the first one it cannot find. The root
 * itself fills both layout and container.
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

public final class SearchDataLayoutGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout layout;

  /**
   * Holds the same LinearLayout object as layout, because bind passes the cast root for both
   * arguments.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView groupCount;

  @NonNull
  public final View groupHead;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView status;

  public SearchDataLayoutGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView groupCount, @NonNull View groupHead,
      @NonNull TextView groupTitle, @NonNull TextView status) {
    this.layout = rootView;
    this.container = container;
    this.groupCount = groupCount;
    this.groupHead = groupHead;
    this.groupTitle = groupTitle;
    this.status = status;
  }

  @NonNull
  public LinearLayout getLayout() {
    return layout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }

  @NonNull
  public static SearchDataLayoutGroupBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when every child exists.
    LinearLayout container = (LinearLayout) rootView;
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID that was not found;
    // the code after the block turns that ID into the exception message.
    missingId: {
      id = R.id.group_count;
      TextView groupCount = ViewBindings.findChildViewById(rootView, id);
      if (groupCount == null) {
        break missingId;
      }
      id = R.id.groupHead;
      View groupHead = ViewBindings.findChildViewById(rootView, id);
      if (groupHead == null) {
        break missingId;
      }
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      return new SearchDataLayoutGroupBinding((LinearLayout) rootView, container, groupCount,
          groupHead, groupTitle, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SearchDataLayoutGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchDataLayoutGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout parameters. Attaching is done by the
    // addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_data_layout_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
