/*
 * Binds the remove_ad_pop_layout view tree to typed fields for a close control, a title, two
 * options and up to three footer links. bind looks up each child by id inside a labeled block. It
 * throws a NullPointerException with the resource name of the first required child that is
 * missing. foot_link3 is the one child allowed to be absent, so its field may be null. The inflate
 * overloads create the tree and delegate to bind.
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

public final class RemoveAdPopLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView footLink1;

  @NonNull
  public final TextView footLink2;

  /**
   * May be null, because bind stores whatever the lookup for foot_link3 returned without checking
   * it. Callers must test it before use.
   */
  @Nullable
  public final TextView footLink3;

  @NonNull
  public final TextView option1;

  @NonNull
  public final TextView option2;

  @NonNull
  public final TextView title;

  public RemoveAdPopLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView footLink1, @NonNull TextView footLink2, @Nullable TextView footLink3,
      @NonNull TextView option1, @NonNull TextView option2, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.footLink1 = footLink1;
    this.footLink2 = footLink2;
    this.footLink3 = footLink3;
    this.option1 = option1;
    this.option2 = option2;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveAdPopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.foot_link1;
      TextView footLink1 = ViewBindings.findChildViewById(rootView, id);
      if (footLink1 == null) {
        break missingId;
      }

      id = R.id.foot_link2;
      TextView footLink2 = ViewBindings.findChildViewById(rootView, id);
      if (footLink2 == null) {
        break missingId;
      }

      // There is no null check here, so a layout without foot_link3 still binds. id is reassigned
      // on the next line, so the error message can never name foot_link3.
      id = R.id.foot_link3;
      TextView footLink3 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.option_1;
      TextView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      TextView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RemoveAdPopLayoutBinding((LinearLayout) rootView, close, footLink1, footLink2,
          footLink3, option1, option2, title);
    }
    // Only reached by a break, when id is the missing child's id, e.g. R.id.option_2 if every
    // earlier required child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RemoveAdPopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveAdPopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind sees this layout's root. Attaching afterwards by hand needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.remove_ad_pop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }
}
